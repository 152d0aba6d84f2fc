/*
 * Supplies the bodies of many small composable lambdas through one Function3 class, whose
 * constructor index picks which body runs. Each call receives a scope, a composer and a boxed Int
 * of change flags. Most branches first test those flags and the composer's skipping state, then
 * either skip to the group end or emit their UI: labels, icon-spacer-label rows, a tip card, a
 * snackbar and a progress indicator. Branches 2 and 18 build vector icons on first use and keep
 * them in shared cache fields. Branch 2 also opens and closes layout nodes directly on the
 * composer, so its start and end calls must stay paired.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.material3.SnackbarData
import kotlin.jvm.functions.Function3

/**
 * The index is fixed at construction and never changes, so one instance always renders the same
 * branch. Values outside 0 through 28 fall to the else branch. The three parameters are untyped:
 * composer must be a ComposerImpl that also serves as Composer, or the casts throw
 * ClassCastException. The scope parameter is read only by branch 11.
 */
class ScreenContentLambda2(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Returns Unit in every branch and produces output only through calls on the composer. The
     * order of calls inside a branch is therefore the order in which its children are emitted.
     */
    override operator fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // Read once per call and used as the starting point for every modifier passed below,
        // including the plain modifier given to the column in branch 2.
        val modifier = ModifierCompanion.INSTANCE
        // Each arm is independent and reads no state from the others, except the icon cache fields
        // that branches 2 and 18 fill and reuse.
        when (index) {
            0 -> {
                // A null or non-Int changed throws ClassCastException here, before anything is
                // emitted.
                val changedFlags = changed as Int
                // This is the skip test most branches share: the flags masked with 0x11 must equal
                // exactly 16, and only then is getSkipping consulted. For example, changed = 16
                // gives 16 and 0x11 = 16, so the body is skipped when skipping is on. changed = 17
                // gives 17, which is not 16, so the label is emitted even if the composer could
                // skip.
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Plain label with no explicit color or size. The trailing 6, 0, 131070 match
                    // every other plain label in this file, such as those in branches 14, 20, 22
                    // and 28.
                    TextComposable.Text(
                        "Fazer Login", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            // Same skip test as branch 0, followed by a styled label.
            1 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same Text call shape as branch 0, but it sets the primary color, 14 sp and
                    // bold weight, and passes different trailing Int values (200070, 0, 131026).
                    TextComposable.Text(
                        "Entrar", null, ColorPalette.primary, TextUnits.sp(14), null, FontWeights.bold, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer as Composer, 200070, 0, 131026
                    )
                }
            }

            // The only branch that lays out its own row and column nodes by hand rather than
            // through a single composable call.
            2 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Search tip: a row with a lightbulb icon next to a column holding title and hint
                    val m = androidx.compose.foundation.layout.a.i(modifier, 16f)
                    // Vertical centering for the row's children, combined with Arrangements.start
                    // into the row's measure policy.
                    val i = Alignments.centerVertically
                    // The measure policy is computed before the node exists, because it is written
                    // into the node right after creation.
                    val e = RowMeasurePolicies.rowMeasurePolicy(Arrangements.start, i, composer as Composer, 48)
                    // The local name shadows the type name, so from here on ComposerImpl refers to
                    // this composer instance, not to the class.
                    val ComposerImpl = composer as ComposerImpl
                    // Key hash captured before the node is opened. Below, it is compared with the
                    // remembered value to decide whether the node's hash must be written.
                    val n2 = ComposerImpl.compoundKeyHash
                    // The composition-local map current at this point; it is written into the row
                    // node below.
                    val r = ComposerImpl.getCurrentCompositionLocalMap()
                    // The modifier built above is materialized against this composer before the
                    // node is opened, so the node receives the materialized result.
                    val d2 = ComposedModifiers.materialize(composer as Composer, m)
                    // The same node factory serves both the outer row and the nested column.
                    val ComposeUiNode = ComposableKeys.nodeFactory
                    // Opens the row's node. It stays open until the second end(true) at the bottom
                    // of this branch, and every child emitted in between belongs to this row.
                    ComposerImpl.startReusableNode()
                    // When inserting, a new node is created from the factory. On recomposition,
                    // the node already at this position is taken over with useNode instead.
                    if (ComposerImpl.inserting) {
                        ComposerImpl.createNode(ComposeUiNode)
                    } else {
                        ComposerImpl.useNode()
                    }
                    // Node properties are applied in a fixed order: measure policy, locals map,
                    // key hash when needed, then modifier.
                    NodeUpdater.update(composer as Composer, e, ComposableKeys.setMeasurePolicy)
                    NodeUpdater.update(composer as Composer, r, ComposableKeys.setCompositionLocalMap)
                    // The key hash is written only on first insertion, or when the remembered
                    // value no longer equals the hash captured above. Otherwise the write is
                    // skipped.
                    if (ComposerImpl.inserting || ComposerImpl.rememberedValue() != n2) {
                        ComposeHelpers.updateCompositeKeyHash(n2, ComposerImpl, n2, ComposableKeys.setCompositeKeyHash)
                    }
                    NodeUpdater.update(composer as Composer, d2, ComposableKeys.setModifier)
                    // Lazy icon: the shared cache field is read first, and the vector is
                    // constructed only while that field is still null.
                    var lightbulb = FilledIconCache.lightbulb
                    // Entered only while the cache is empty. After the assignment at the end of
                    // this block, later calls take the stored vector directly.
                    if (lightbulb == null) {
                        val path = ImageVectorBuilder("Filled.Lightbulb", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val emptyPath = PathDefaults.emptyPath
                        // One black solid fill for the whole path. The Icon call below passes
                        // ColorPalette.accent as its color.
                        val fill = SolidBrush(Color2.black)
                        // Relative commands move from the current point; absolute ones give
                        // coordinates. Traced from (9, 21): the first curve ends at (10, 22), the
                        // horizontal step of 4 reaches (14, 22), the next curve (15, 21), the
                        // vertical step (15, 20), lineTo (9, 20), and the final step of 1 returns
                        // to (9, 21) before close.
                        val k = ComposeHelpers.pathStartingAt(9f, 21f)
                        k.curveToRelative(0f, 0.5f, 0.4f, 1f, 1f, 1f)
                        k.horizontalLineToRelative(4f)
                        k.curveToRelative(0.6f, 0f, 1f, -0.5f, 1f, -1f)
                        k.verticalLineToRelative(-1f)
                        k.lineTo(9f, 20f)
                        k.verticalLineToRelative(1f)
                        k.close()
                        // The second subpath starts at (12, 2) after the first is closed. Both
                        // subpaths end up in the same node list.
                        k.moveTo(12f, 2f)
                        k.curveTo(8.1f, 2f, 5f, 5.1f, 5f, 9f)
                        k.curveToRelative(0f, 2.4f, 1.2f, 4.5f, 3f, 5.7f)
                        k.lineTo(8f, 17f)
                        k.curveToRelative(0f, 0.5f, 0.4f, 1f, 1f, 1f)
                        k.horizontalLineToRelative(6f)
                        k.curveToRelative(0.6f, 0f, 1f, -0.5f, 1f, -1f)
                        k.verticalLineToRelative(-2.3f)
                        k.curveToRelative(1.8f, -1.3f, 3f, -3.4f, 3f, -5.7f)
                        k.curveToRelative(0f, -3.9f, -3.1f, -7f, -7f, -7f)
                        k.close()
                        // The collected nodes and fill are attached to the builder before build()
                        // produces the vector that is cached below.
                        ImageVectorBuilder.addPath(path, k.nodes, fill)
                        lightbulb = path.build()
                        FilledIconCache.lightbulb = lightbulb
                    }
                    // Icon with no content description, the accent color, and a modifier derived
                    // from the base and 24f.
                    IconComposable.Icon(
                        lightbulb, null, androidx.compose.foundation.layout.d.l(modifier, 24f),
                        ColorPalette.accent, composer as Composer, 3504, 0
                    )
                    // Spacer between the icon and the text column, using a modifier derived from
                    // the base and 12f.
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 12f))
                    // Inner column with top arrangement and start alignment. Its node is opened
                    // below with the same sequence as the row, so both texts are laid out inside
                    // it.
                    val u = ColumnMeasurePolicies.columnMeasurePolicy(
                        Arrangements.top,
                        Alignments.start,
                        composer as Composer,
                        0
                    )
                    // The hash and locals are read again for the column rather than reusing n2 and
                    // r from the row.
                    val n3 = ComposerImpl.compoundKeyHash
                    val r2 = ComposerImpl.getCurrentCompositionLocalMap()
                    // The column gets the plain base modifier, materialized the same way as the
                    // row's.
                    val modifier3 = ComposedModifiers.materialize(composer as Composer, modifier)
                    // Opens the column node inside the still-open row. The first end(true) below
                    // closes it.
                    ComposerImpl.startReusableNode()
                    if (ComposerImpl.inserting) {
                        ComposerImpl.createNode(ComposeUiNode)
                    } else {
                        ComposerImpl.useNode()
                    }
                    NodeUpdater.update(composer as Composer, u, ComposableKeys.setMeasurePolicy)
                    NodeUpdater.update(composer as Composer, r2, ComposableKeys.setCompositionLocalMap)
                    // Same write rule as for the row, using the hash captured for the column.
                    if (ComposerImpl.inserting || ComposerImpl.rememberedValue() != n3) {
                        ComposeHelpers.updateCompositeKeyHash(n3, ComposerImpl, n3, ComposableKeys.setCompositeKeyHash)
                    }
                    NodeUpdater.update(composer as Composer, modifier3, ComposableKeys.setModifier)
                    // Title line in the primary text color with medium weight.
                    TextComposable.Text(
                        "Dica de pesquisa", null, ColorPalette.textPrimary, 0L, null, FontWeights.medium, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer as Composer, 196998, 0, 131034
                    )
                    // Hint line in the secondary color at 12 sp, placed under the title by the
                    // column.
                    TextComposable.Text(
                        "Você pode buscar por nome do filme, série, ator, diretor ou gênero", null,
                        ColorPalette.textSecondary, TextUnits.sp(12), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer as Composer, 3462, 0, 131058
                    )
                    // Closes the column node opened by the second startReusableNode.
                    ComposerImpl.end(true)
                    // Closes the outer row. Removing or reordering either end(true) would leave
                    // the node stack unbalanced for everything emitted after this lambda.
                    ComposerImpl.end(true)
                }
            }

            // Wraps shared content in a card rather than emitting children directly.
            3 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The card modifier is derived from the base and 1f, and the card colors come
                    // from the palette's card background.
                    val c = androidx.compose.foundation.layout.d.e(modifier, 1f)
                    val h2 = CardColorDefaults.cardColors(ColorPalette.cardBackground, composer as Composer, 6)
                    // The card's body is the shared ComposableLambdas.cardContent, so changing
                    // what the card shows means changing that lambda, not this branch.
                    CardComposable.Card(
                        c, RoundedCornerShapes.rounded(12f), h2, null, null, ComposableLambdas.cardContent,
                        composer as Composer, 196614, 24
                    )
                }
            }

            4 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Text-only label in the primary color. Branches 6 and 4 share this exact
                    // argument pattern.
                    TextComposable.Text(
                        "Fazer Login", null, ColorPalette.primary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            5 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same output as branches 7 and 13: "Cancelar" in the secondary color.
                    TextComposable.Text(
                        "Cancelar", null, ColorPalette.textSecondary, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            6 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Primary-colored label with the same call shape as branch 4.
                    TextComposable.Text(
                        "Ver Planos", null, ColorPalette.primary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            7 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    TextComposable.Text(
                        "Cancelar", null, ColorPalette.textSecondary, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            // Icon-spacer-label group whose icon and text use one packed color.
            8 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val shareIcon = ShareIcons.share()
                    // Color converted from a packed Long constant. The same constant is converted
                    // again for the label, so both must be edited together.
                    val c3 = ColorConversions.color(4280669030L)
                    // Unlike most icons here, this one carries a content description equal to its
                    // label text.
                    IconComposable.Icon(
                        shareIcon, "Compartilhar", androidx.compose.foundation.layout.d.l(modifier, 20f), c3,
                        composer as Composer, 3504, 0
                    )
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 4f))
                    val c4 = ColorConversions.color(4280669030L)
                    // This label passes 1 and 3072 where most labels pass 0 and 0 in the same
                    // positions. Only branch 9's label uses the same pattern.
                    TextComposable.Text(
                        "Compartilhar", null, c4, TextUnits.sp(12), null, FontWeights.bold, 0L, null, null, 0L, 0,
                        false, 1, 0, null, composer as Composer, 200070, 3072, 122834
                    )
                }
            }

            9 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same icon-spacer-label layout as branch 8, with the primary color held in a2
                    // and reused for both icon and text.
                    val playIcon = PlayIcons.play()
                    val a2 = ColorPalette.primary
                    IconComposable.Icon(
                        playIcon, "Trailer", androidx.compose.foundation.layout.d.l(modifier, 20f), a2,
                        composer as Composer, 3504, 0
                    )
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 4f))
                    TextComposable.Text(
                        "Trailer", null, a2, TextUnits.sp(12), null, FontWeights.bold, 0L, null, null, 0L, 0, false,
                        1, 0, null, composer as Composer, 200070, 3072, 122834
                    )
                }
            }

            10 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Only a spacer, using a modifier derived from the base and 32f. It still goes
                    // through the skip test, so nothing is emitted when it is skipped.
                    SpacerComposable.Spacer(
                        composer as Composer,
                        androidx.compose.foundation.layout.d.g(modifier, 32f)
                    )
                }
            }

            11 -> {
                // In this branch scope carries the message to show, so it must be a
                // SnackbarData or the cast throws.
                val snackbarData = scope as SnackbarData
                // Declared var because the flags may be widened below with the snackbar's own
                // change state.
                var changedFlags = changed as Int
                // When neither bit of 6 is set, the composer is asked whether snackbarData
                // changed: 4 is ORed in if it did, 2 if not. Example: changed = 16 with an
                // unchanged snackbar gives 16 or 2 = 18.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposerImpl).changed(snackbarData)) 4 else 2
                }
                // Continuing the example, 18 and 0x13 = 18, so an unchanged snackbar is skipped
                // while skipping is on. A changed one gives 20, and 20 and 0x13 = 16, so it
                // recomposes. With changed = 0 the mask never equals 18, so it always renders.
                if ((changedFlags and 0x13) == 18 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Only the flags masked with 0xe are passed on, combined with 0x36000. From
                    // the example, 18 and 0xe = 2, so the value passed is 0x36002. Background and
                    // content colors come from the palette.
                    SnackbarComposable.Snackbar(
                        snackbarData, null, null, ColorPalette.background, ColorPalette.textPrimary, 0L, 0L, 0L,
                        composer as Composer, (changedFlags and 0xe) or 0x36000, 462
                    )
                }
            }

            // Icon-spacer-label content with an untinted icon.
            12 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Icon with 0L as its color and trailing 432, 8, the pattern shared with the
                    // icons in branches 17, 18 and 19.
                    IconComposable.Icon(
                        ErrorIcons.send(), null, androidx.compose.foundation.layout.d.l(modifier, 18f), 0L,
                        composer as Composer, 432, 8
                    )
                    // An 8f-derived spacer separates the icon from the label.
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 8f))
                    TextComposable.Text(
                        "Enviar Report", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            13 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    TextComposable.Text(
                        "Cancelar", null, ColorPalette.textSecondary, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            14 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Plain label with lowercase "novamente"; branches 22, 24 and 27 spell it
                    // "Novamente".
                    TextComposable.Text(
                        "Tentar novamente", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            // There is no skip test here: the indicator is emitted on every call and changed is
            // never read, so it does not need to be an Int.
            15 -> {
                ProgressIndicatorComposable.CircularProgressIndicator(
                    androidx.compose.foundation.layout.d.l(modifier, 48f), ColorPalette.primary, 0.0f, 0L, 0,
                    composer as Composer, 54, 28
                )
            }

            // Also unconditional: the status icon is emitted on every call without reading
            // changed.
            16 -> {
                IconComposable.Icon(
                    ButtonComponentsKt.statusIcon(), null, androidx.compose.foundation.layout.d.l(modifier, 120f),
                    ColorPalette.primary, composer as Composer, 3504, 0
                )
            }

            17 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same icon, spacer and bold 14 sp label layout as branch 18, with a different
                    // icon and text.
                    IconComposable.Icon(
                        FilterIcons.watch(), null, androidx.compose.foundation.layout.d.l(modifier, 18f), 0L,
                        composer as Composer, 432, 8
                    )
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 6f))
                    TextComposable.Text(
                        "Assistir", null, 0L, TextUnits.sp(14), null, FontWeights.bold, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer as Composer, 199686, 0, 131030
                    )
                }
            }

            18 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same lazy cache pattern as the lightbulb in branch 2, stored in
                    // AutoMirroredIconCache.openInNew instead.
                    var openInNew = AutoMirroredIconCache.openInNew
                    if (openInNew == null) {
                        // Unlike the lightbulb builder, this one receives true in the eighth
                        // position.
                        val path = ImageVectorBuilder(
                            "AutoMirrored.Filled.OpenInNew", 24f, 24f, 24f, 24f, 0L, 0, true, 96
                        )
                        val emptyPath = PathDefaults.emptyPath
                        val fill = SolidBrush(Color2.black)
                        // Here the path builder is constructed directly rather than through
                        // pathStartingAt, so the starting point comes from the explicit moveTo
                        // below.
                        val k = PathBuilder(12)
                        // Traced: from (19, 19), horizontalLineTo(5) reaches (5, 19),
                        // verticalLineTo(5) reaches (5, 5), the relative step of 7 reaches (12,
                        // 5), and verticalLineTo(3) reaches (12, 3).
                        k.moveTo(19f, 19f)
                        k.horizontalLineTo(5f)
                        k.verticalLineTo(5f)
                        k.horizontalLineToRelative(7f)
                        k.verticalLineTo(3f)
                        k.horizontalLineTo(5f)
                        k.curveToRelative(-1.11f, 0f, -2f, 0.9f, -2f, 2f)
                        k.verticalLineToRelative(14f)
                        k.curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
                        k.horizontalLineToRelative(14f)
                        k.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        k.verticalLineToRelative(-7f)
                        k.horizontalLineToRelative(-2f)
                        k.verticalLineToRelative(7f)
                        k.close()
                        // Second subpath, starting at (14, 3).
                        k.moveTo(14f, 3f)
                        k.verticalLineToRelative(2f)
                        k.horizontalLineToRelative(3.59f)
                        // After the previous two steps the point is (17.59, 5). This step reaches
                        // (7.76, 14.83), and the next one (+1.41, +1.41) reaches (9.17, 16.24).
                        k.lineToRelative(-9.83f, 9.83f)
                        k.lineToRelative(1.41f, 1.41f)
                        k.lineTo(19f, 6.41f)
                        k.verticalLineTo(10f)
                        k.horizontalLineToRelative(2f)
                        k.verticalLineTo(3f)
                        k.horizontalLineToRelative(-7f)
                        k.close()
                        ImageVectorBuilder.addPath(path, k.nodes, fill)
                        openInNew = path.build()
                        // Stored so that the path construction above runs only while the field is
                        // empty.
                        AutoMirroredIconCache.openInNew = openInNew
                    }
                    // Untinted icon with an 18f-derived modifier, followed by a 6f spacer and a
                    // bold 14 sp label.
                    IconComposable.Icon(
                        openInNew, null, androidx.compose.foundation.layout.d.l(modifier, 18f), 0L,
                        composer as Composer, 432, 8
                    )
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 6f))
                    TextComposable.Text(
                        "Visitar", null, 0L, TextUnits.sp(14), null, FontWeights.bold, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer as Composer, 199686, 0, 131030
                    )
                }
            }

            19 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Arrow icon with the same untinted 18f pattern, but with an 8f spacer and a
                    // plain label.
                    IconComposable.Icon(
                        ArrowForwardIcons.arrowForward(), null, androidx.compose.foundation.layout.d.l(modifier, 18f),
                        0L, composer as Composer, 432, 8
                    )
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 8f))
                    TextComposable.Text(
                        "Ver Todos", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            20 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    TextComposable.Text(
                        "Fazer Login", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            21 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // White at 0.7 alpha; this is the only label here whose color comes from
                    // copyWithAlpha.
                    TextComposable.Text(
                        "Depois", null,
                        Color2.copyWithAlpha(
                            Color2.white,
                            0.7f
                        ),
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            22 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    TextComposable.Text(
                        "Tentar Novamente", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            23 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Secondary-colored label with the same shape as the "Cancelar" labels.
                    TextComposable.Text(
                        "Sair do App", null, ColorPalette.textSecondary, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer as Composer, 390, 0, 131066
                    )
                }
            }

            24 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Icon with null modifier, 0L color and trailing 48, 12, the pattern shared by
                    // branches 25, 26 and 27.
                    IconComposable.Icon(ErrorIcons.refresh(), null, null, 0L, composer as Composer, 48, 12)
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 8f))
                    TextComposable.Text(
                        "Tentar Novamente", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            25 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same icon layout as branch 24, but the label here is bold.
                    IconComposable.Icon(OilIcons.notifications(), null, null, 0L, composer as Composer, 48, 12)
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 8f))
                    TextComposable.Text(
                        "Permitir Notificações", null, 0L, 0L, null, FontWeights.bold, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer as Composer, 196614, 0, 131038
                    )
                }
            }

            26 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same icon layout, with an icon obtained from CoroutineLauncher.download().
                    IconComposable.Icon(CoroutineLauncher.download(), null, null, 0L, composer as Composer, 48, 12)
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 8f))
                    TextComposable.Text(
                        "Instalar Agora", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            27 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Same output as branch 24.
                    IconComposable.Icon(ErrorIcons.refresh(), null, null, 0L, composer as Composer, 48, 12)
                    SpacerComposable.Spacer(composer as Composer, androidx.compose.foundation.layout.d.p(modifier, 8f))
                    TextComposable.Text(
                        "Tentar Novamente", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            28 -> {
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Plain label with the default color and size.
                    TextComposable.Text(
                        "Continuar", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 6, 0, 131070
                    )
                }
            }

            else -> {
                // Reached for index 29 and above and for negative values, so an out-of-range index
                // renders this help text instead of throwing.
                val changedFlags = changed as Int
                if ((changedFlags and 0x11) == 16 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Gray help text at 12 sp. Its line breaks and bullets are embedded in the
                    // string itself.
                    TextComposable.Text(
                        "* Campos obrigatórios\n• Assunto: mínimo 5 caracteres\n• Descrição: mínimo 20 caracteres",
                        null, Color2.gray, TextUnits.sp(12), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer as Composer, 3456, 0, 131058
                    )
                }
            }
        }
    }
}
