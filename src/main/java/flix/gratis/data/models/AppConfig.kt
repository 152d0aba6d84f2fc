package flix.gratis.data.models

/**
 * data of config.php. app and protection default to empty blocks, so they are never null when the
 * keys are missing.
 */
data class AppConfig(
    val app: AppInfoConfig = AppInfoConfig(),
    val protection: ProtectionConfig = ProtectionConfig(),
    val admob: AdmobConfig? = null,
    val tv: TvConfig? = null
)
