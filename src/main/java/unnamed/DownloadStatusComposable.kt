/*
 * Draws the download status for one item as Compose UI, choosing what to show from three flags.
 * Variant 0 builds a row node by hand and, in the premium case, a nested column node. Both nodes
 * follow the same sequence: start the node, create or reuse it, set the measure policy, local map,
 * composite key hash and modifier, emit the children, then close the node group. Each flag case
 * sits in its own replace group with a distinct key. The other variant emits a single icon or
 * progress indicator with no node around it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

/**
 * Download status content. Variant 0 draws the full status row and reads the flags as
 * (has premium, downloaded, downloading); any other variant draws only the status icon
 * and reads them as (downloaded, downloading, has premium).
 */
class DownloadStatusComposable(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val variant: Int,
    val thirdFlag: Boolean
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Every modifier below starts from this root, in both variants.
        val root = ModifierRoot.INSTANCE
        when (variant) {
            0 -> {
                // The cast assumes the composer is a UiComposerImpl; any other Composer throws
                // ClassCastException here.
                val impl = composer as UiComposerImpl
                // When the low two bits of changed equal 2 and the composer reports it can skip,
                // the whole body is skipped and the previous output stays in place.
                if ((changed and 3) == 2 && impl.isSkipping()) {
                    impl.skipToGroupEnd()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a.i(
                        androidx.compose.foundation.layout.d.e(root, 1.0f),
                        16.0f
                    )
                    // The row policy is obtained before the node starts because the setters right
                    // after node creation need it.
                    val rowPolicy = RowMeasurePolicies.rowMeasurePolicy(
                        Arrangements.rowArrangement,
                        Alignments.rowAlignment,
                        composer,
                        54
                    )
                    // The key hash, local map and materialized modifier are read before startNode,
                    // so they come from the composer state at the parent position.
                    val rowKeyHash = impl.compoundKeyHash
                    val rowLocals = impl.currentLocalMap()
                    val rowMaterialized = UiHelpers.materializeModifier(composer, rowModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    impl.startNode()
                    // On first composition of this slot the node is built from nodeFactory. Later
                    // passes reuse the existing node and only reapply the properties.
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    NodeUpdater.set(composer, rowLocals, setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is pushed only on insert or when the remembered value differs
                    // from the current hash, so an unchanged hash causes no node update.
                    if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                        CompositeKeys.update(rowKeyHash, impl, rowKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    NodeUpdater.set(composer, rowMaterialized, setModifier)
                    // This branch is the only one that opens a second node, so it must close two
                    // groups where the others close one.
                    if (!firstFlag) {
                        // Each branch uses its own group key. When a flag flips, the composer
                        // replaces the old branch's content instead of matching it slot by slot.
                        impl.startReplaceGroup(1893931363)
                        val icon = UiHelpers.premiumIcon()
                        val tint = AppColors.premiumTint
                        IconViews.vectorIcon(
                            icon, null, androidx.compose.foundation.layout.d.l(root, 24.0f), tint, composer, 3504, 0
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d.p(root, 12.0f))
                        val columnPolicy = ColumnMeasurePolicies.columnMeasurePolicy(
                            Arrangements.columnArrangement,
                            Alignments.columnAlignment,
                            composer,
                            0
                        )
                        val columnKeyHash = impl.compoundKeyHash
                        val columnLocals = impl.currentLocalMap()
                        // The column gets the bare root modifier, unlike the row, which has extra
                        // modifiers applied.
                        val columnMaterialized = UiHelpers.materializeModifier(composer, root)
                        impl.startNode()
                        if (impl.inserting) {
                            impl.createNode(nodeFactory)
                        } else {
                            impl.useNode()
                        }
                        NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                        NodeUpdater.set(composer, columnLocals, setLocalMap)
                        if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                            CompositeKeys.update(columnKeyHash, impl, columnKeyHash, setCompositeKeyHash)
                        }
                        NodeUpdater.set(composer, columnMaterialized, setModifier)
                        val titleColor = AppColors.primaryText
                        val weight = TextWeights.emphasized
                        // The title uses primaryText with emphasized weight. The subtitle below
                        // uses secondaryText and passes no weight.
                        TextViews.text(
                            "Download disponível para Premium", null, titleColor, TextUnits.sp(14), null, weight, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026
                        )
                        TextViews.text(
                            "Assine para baixar e assistir offline", null, AppColors.secondaryText, TextUnits.sp(12),
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058
                        )
                        // Groups nest, so the column node (true) must close before the replace
                        // group opened above (false).
                        impl.endGroup(true)
                        impl.endGroup(false)
                    } else if (secondFlag) {
                        impl.startReplaceGroup(1894832719)
                        val icon = UiHelpers.downloadedIcon()
                        val tint = AppColors.downloadedTint
                        IconViews.vectorIcon(
                            icon, null, androidx.compose.foundation.layout.d.l(root, 24.0f), tint, composer, 3504, 0
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d.p(root, 12.0f))
                        val weight = TextWeights.emphasized
                        // The label reuses the icon's tint, so icon and text share downloadedTint.
                        TextViews.text(
                            "Baixado - Disponível offline", null, tint, TextUnits.sp(14), null, weight, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 200070, 0, 131026
                        )
                        impl.endGroup(false)
                    } else if (thirdFlag) {
                        impl.startReplaceGroup(1895445031)
                        // While downloading, a progress indicator takes the icon's place in the
                        // row.
                        ProgressViews.circularProgress(
                            androidx.compose.foundation.layout.d.l(root, 24.0f), AppColors.accent, 2.0f, 0L, 0,
                            composer, 438, 24
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d.p(root, 12.0f))
                        val textColor = AppColors.primaryText
                        val weight = TextWeights.emphasized
                        TextViews.text(
                            "Baixando...", null, textColor, TextUnits.sp(14), null, weight, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 200070, 0, 131026
                        )
                        impl.endGroup(false)
                    } else {
                        // This is the fallback: premium, neither downloaded nor downloading, so
                        // the row offers the download.
                        impl.startReplaceGroup(1895996149)
                        val icon = AppIcons.downloadIcon()
                        val tint = AppColors.accent
                        IconViews.vectorIcon(
                            icon, null, androidx.compose.foundation.layout.d.l(root, 24.0f), tint, composer, 3504, 0
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d.p(root, 12.0f))
                        val textColor = AppColors.primaryText
                        val weight = TextWeights.emphasized
                        TextViews.text(
                            "Baixar para assistir offline", null, textColor, TextUnits.sp(14), null, weight, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026
                        )
                        impl.endGroup(false)
                    }
                    // Closes the row node started above. Each branch has already closed its own
                    // groups by this point.
                    impl.endGroup(true)
                }
            }
            else -> {
                val impl = composer as UiComposerImpl
                if ((changed and 3) == 2 && impl.isSkipping()) {
                    impl.skipToGroupEnd()
                } else if (firstFlag) {
                    impl.startReplaceGroup(227074349)
                    val icon = UiHelpers.downloadedIcon()
                    val tint = AppColors.downloadedTint
                    // In this variant each icon gets a content description string, while variant 0
                    // passes null and shows text beside the icon.
                    IconViews.vectorIcon(
                        icon, "Baixado", androidx.compose.foundation.layout.d.l(root, 24.0f), tint, impl, 3504, 0
                    )
                    impl.endGroup(false)
                } else if (secondFlag) {
                    impl.startReplaceGroup(227411164)
                    ProgressViews.circularProgress(
                        androidx.compose.foundation.layout.d.l(root, 20.0f), AppColors.accent, 2.0f, 0L, 0, impl, 438, 24
                    )
                    impl.endGroup(false)
                } else if (!thirdFlag) {
                    impl.startReplaceGroup(227701107)
                    val icon = UiHelpers.premiumIcon()
                    val tint = AppColors.premiumTint
                    IconViews.vectorIcon(
                        icon, "Premium", androidx.compose.foundation.layout.d.l(root, 24.0f), tint, impl, 3504, 0
                    )
                    impl.endGroup(false)
                } else {
                    impl.startReplaceGroup(228024654)
                    val icon = AppIcons.downloadIcon()
                    // The download icon here is tinted secondaryText, while the row variant tints
                    // it accent.
                    val tint = AppColors.secondaryText
                    IconViews.vectorIcon(
                        icon, "Download", androidx.compose.foundation.layout.d.l(root, 24.0f), tint, impl, 3504, 0
                    )
                    impl.endGroup(false)
                }
            }
        }
    }
}
