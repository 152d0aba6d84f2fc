package flix.gratis.data.models

import unnamed.JsonField

/**
 * Modelo de dados para trailers recebidos da API
 */
data class TrailerApiItem(
    val id: String,
    val source: String = "tmdb",
    val title: String? = null,
    val description: String? = null,
    @JsonField("video_url") val videoUrl: String? = null,
    @JsonField("video_key") val videoKey: String? = null,
    @JsonField("video_type") val videoType: String = "youtube",
    @JsonField("thumbnail_url") val thumbnailUrl: String? = null,
    @JsonField("content_type") val contentType: String = "movie",
    @JsonField("content_id") val contentId: String? = null,
    @JsonField("content_name") val contentName: String? = null,
    @JsonField("content_cover") val contentCover: String? = null,
    @JsonField("external_url") val externalUrl: String? = null,
    val duration: Int = 0,
    val views: Int = 0,
    val likes: Int = 0,
    val rating: Float? = null,
    @JsonField("created_at") val createdAt: Long = 0L
) {
    /**
     * Converte para TrailerItem (formato usado na UI)
     */
    fun toTrailerItem(): TrailerItem {
        // Mapear tipo: série, reels ou filme
        val type = when (contentType) {
            "series" -> TrailerType.SERIES
            "reels" -> TrailerType.REELS
            else -> TrailerType.MOVIE
        }
        
        // Tratar contentId: se for vazio, "0", "null" ou um número igual a 0, usar null
        val validContentId = when {
            contentId.isNullOrBlank() -> null
            contentId == "0" -> null
            // Matched case-sensitively, so "NULL" is not caught here; it passes through below and
            // is kept, since it does not parse as an integer.
            contentId == "null" -> null
            else -> {
                // Catches other spellings of zero, e.g. "00" or "-0", which parse to 0;
                // non-numeric ids such as "abc" are kept.
                val intId = contentId.toIntOrNull()
                if (intId == 0) null else contentId
            }
        }
        
        // At most one of youtubeUrl and mp4Url is set, chosen by videoType; any other videoType
        // leaves both null even when videoUrl is present. contentName falls back to title, then
        // "Trailer", so it is never null. videoUrlFromServer gets videoKey, not videoUrl.
        return TrailerItem(
            id = id,
            type = type,
            contentId = validContentId,
            contentName = contentName ?: title ?: "Trailer",
            title = title,
            description = description,
            coverUrl = contentCover,
            heroPoster = contentCover,
            thumbnailPath = thumbnailUrl,
            rating = rating?.toFloat() ?: 0f,
            // Para YouTube: usar a URL completa
            youtubeUrl = if (videoType == "youtube") videoUrl else null,
            // Para MP4: usar a URL direta
            mp4Url = if (videoType == "mp4") videoUrl else null,
            // Tipo de vídeo
            videoType = videoType,
            // Key do vídeo
            videoKey = videoKey,
            // Campos específicos do servidor
            videoUrlFromServer = videoKey,
            previewUrlFromServer = thumbnailUrl,
            // Informações do conteúdo
            contentNameFromServer = contentName,
            contentCoverFromServer = contentCover,
            // URL externa
            externalUrl = externalUrl,
            source = source,
            duration = duration,
            // Métricas
            views = views,
            likes = likes
        )
    }
}
