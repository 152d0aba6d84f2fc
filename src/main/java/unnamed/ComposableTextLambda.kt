/*
 * Renders one of several text-based UI pieces for a fixed string, choosing the branch from kind
 * each time it is invoked with a composer and change flags. Kinds 0, 3 and 7, and any value not
 * listed, pass the text to another composable. Kinds 2, 4, 5, 6, 8 and 9 each emit a single styled
 * text. Kind 1 builds an outer node holding an inner node (an icon, a spacer and a fixed title),
 * followed by the text. Every branch that draws directly first checks the change flags and a
 * composer query.
 */
package unnamed

/**
 * text is the string shown or passed on, and kind selects the branch in invoke; both are fixed at
 * construction.
 */
class ComposableTextLambda(val text: String, val kind: Int) : Function2<RouteComposer, Int, Unit> {

    constructor(text: String, flags: Int, kind: Int) : this(text, kind)

    override fun invoke(composer: RouteComposer, changed: Int) {
        // The value read here is the base that every padding, size and spacer modifier below
        // starts from.
        val modifier = rg2.c
        when (this.kind) {
            // Delegating branches pass updateChangedFlags(1) rather than the incoming changed
            // value, so the callee always receives the same flags.
            0 -> ComposeHelpers.TextContent(this.text, composer, ComposeSupport.updateChangedFlags(1))
            1 -> {
                // When the low two bits of changed equal 2 (e.g. changed = 6, and 6 and 3 = 2) and
                // C() returns true, only P() is called and nothing is drawn; a value such as 3 or
                // 0 falls through to drawing. The same guard opens kinds 2, 4, 5, 6, 8 and 9.
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    val horizontalAlignment = CenterAlignments.x
                    // The outer node's measure policy is built from an arrangement and a
                    // horizontal alignment before the node is started, so it is ready when the
                    // setters run.
                    val columnPolicy = ColumnPolicies.a(DefaultArrangements.c, horizontalAlignment, composer, 0)
                    val columnComposer = composer as RouteComposerImpl
                    val columnKeyHash = columnComposer.P
                    val columnLocals = columnComposer.m()
                    val columnModifier = ModifierMaterializer.u(composer, modifier)
                    val nodeFactory = ComposeUiNodeSetters.b
                    val nodeComposer = composer as RouteComposerImpl
                    // Emits the outer node: measure policy, locals, key hash and modifier
                    nodeComposer.Z()
                    // When O is true, a node is created from nodeFactory; otherwise h0() is
                    // called. The property setters below run in both cases.
                    if (nodeComposer.O) {
                        nodeComposer.l(nodeFactory)
                    } else {
                        nodeComposer.h0()
                    }
                    val setMeasurePolicy = ComposeUiNodeSetters.e
                    Updater.x(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNodeSetters.d
                    Updater.x(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNodeSetters.f
                    // The key hash is written only when O is true or L() differs from it, so an
                    // unchanged hash skips the write.
                    if (nodeComposer.O || nodeComposer.L() != columnKeyHash) {
                        ComposeNodeOutlines.applyKeyHash(columnKeyHash, nodeComposer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNodeSetters.c
                    Updater.x(composer, columnModifier, setModifier)
                    // Emits the inner node that holds the icon and the title
                    val verticalAlignment = CenterAlignments.v
                    // The inner node gets its own row policy with a vertical alignment, and its
                    // key hash, locals and modifier are read anew rather than reused from the
                    // outer node.
                    val rowPolicy = RowPolicies.a(DefaultArrangements.a, verticalAlignment, composer, 48)
                    val rowKeyHash = nodeComposer.P
                    val rowLocals = nodeComposer.m()
                    val rowModifier = ModifierMaterializer.u(composer, modifier)
                    nodeComposer.Z()
                    if (nodeComposer.O) {
                        nodeComposer.l(nodeFactory)
                    } else {
                        nodeComposer.h0()
                    }
                    Updater.x(composer, rowPolicy, setMeasurePolicy)
                    Updater.x(composer, rowLocals, setLocals)
                    if (nodeComposer.O || nodeComposer.L() != rowKeyHash) {
                        ComposeNodeOutlines.applyKeyHash(rowKeyHash, nodeComposer, rowKeyHash, setKeyHash)
                    }
                    Updater.x(composer, rowModifier, setModifier)
                    // Inside the row, the icon is sized 28, followed by a 12-wide spacer and the
                    // fixed title in the accent color.
                    val icon = ReportProblemIcon.l()
                    val iconTint = co5.c(4294929259L)
                    IconCalls.a(icon, null, androidx.compose.foundation.layout.d.l(modifier, 28.0f), iconTint, composer, 3504, 0)
                    SpacerCalls.a(composer, androidx.compose.foundation.layout.d.p(modifier, 12.0f))
                    TextCalls.b("Reportar Problema", null, AppColors.accent, 0L, null, LabelFontWeights.p, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 196998, 0, 131034)
                    // The row's content is followed by this call with true, the base modifier and
                    // 8.0f before the body text, so the text comes after the row.
                    ComposeOutlines.closeNodeWithSpacer(nodeComposer, true, modifier, 8.0f, composer)
                    val textColor = AppColors.textPrimary
                    val fontSize = SpUnits.n(14)
                    TextCalls.b(this.text, null, textColor, fontSize, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                            composer, 3456, 3120, 120818)
                    // p(true) is the last composer call of kind 1, made after the body text.
                    nodeComposer.p(true)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    val textColor = AppColors.textPrimary
                    val fontSize = SpUnits.n(13)
                    // Kind 2 pads with two values through j, while kinds 4 to 6 pad with a single
                    // value through i.
                    val padding = androidx.compose.foundation.layout.a.j(modifier, 10.0f, 4.0f)
                    TextCalls.b(this.text, padding, textColor, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3504, 0, 131056)
                }
            }
            3 -> AccountIcons.TextIcon(this.text, composer, ComposeSupport.updateChangedFlags(1))
            4 -> {
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    val textColor = co5.c(4294954450L)
                    val fontSize = SpUnits.n(14)
                    val padding = androidx.compose.foundation.layout.a.i(modifier, 20.0f)
                    val lineHeight = SpUnits.n(22)
                    // Kinds 4, 5 and 6 share textAlignOf(3); kinds 4 and 5 differ in color,
                    // padding (20 vs 16) and line height (22 vs 20).
                    val textAlign = textAlignOf(3)
                    TextCalls.b(this.text, padding, textColor, fontSize, null, null, 0L, null, textAlign, lineHeight, 0, false,
                            0, 0, null, composer, 3504, 6, 129520)
                }
            }
            5 -> {
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    val textColor = AppColors.textPrimary
                    val fontSize = SpUnits.n(14)
                    val padding = androidx.compose.foundation.layout.a.i(modifier, 16.0f)
                    val lineHeight = SpUnits.n(20)
                    val textAlign = textAlignOf(3)
                    TextCalls.b(this.text, padding, textColor, fontSize, null, null, 0L, null, textAlign, lineHeight, 0, false,
                            0, 0, null, composer, 3504, 6, 129520)
                }
            }
            6 -> {
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    val textColor = AppColors.textSecondary
                    val fontSize = SpUnits.n(13)
                    // Kind 6 is the only aligned text here that sets a font weight and leaves line
                    // height at 0L.
                    val fontWeight = LabelFontWeights.n
                    val padding = androidx.compose.foundation.layout.a.i(modifier, 12.0f)
                    val textAlign = textAlignOf(3)
                    TextCalls.b(this.text, padding, textColor, fontSize, null, fontWeight, 0L, null, textAlign, 0L, 0, false,
                            0, 0, null, composer, 200112, 0, 130512)
                }
            }
            7 -> TextBlocks.TextBlock(this.text, composer, ComposeSupport.updateChangedFlags(1))
            8 -> {
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    // Trimming drops surrounding whitespace, e.g. "  Novo " becomes "Novo"; an
                    // all-blank string becomes empty and still renders.
                    val trimmed = this.text.trim()
                    val fontSize = SpUnits.n(12)
                    val textColor = ColorPalette.labelText
                    TextCalls.b(trimmed, androidx.compose.foundation.layout.a.j(modifier, 12.0f, 6.0f), textColor, fontSize,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 131056)
                }
            }
            9 -> {
                if ((changed and 3) == 2 && (composer as RouteComposerImpl).C()) {
                    (composer as RouteComposerImpl).P()
                } else {
                    // " Offline" is appended to the text, so "Canal" shows as "Canal Offline".
                    TextCalls.b(ComposeOutlines.concat(this.text, " Offline"),
                            androidx.compose.foundation.layout.a.j(modifier, 20.0f, 8.0f), ColorPalette.statusText,
                            SpUnits.n(14), null, LabelFontWeights.o, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200112, 0, 131024)
                }
            }
            else -> LabelViews.LabelView(this.text, composer, ComposeSupport.updateChangedFlags(1))
        }
    }
}
