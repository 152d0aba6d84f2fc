package unnamed

class ComposableTextLambda(val text: String, val kind: Int) : Function2<v70, Int, Unit> {

    constructor(text: String, flags: Int, kind: Int) : this(text, kind)

    override fun invoke(composer: v70, changed: Int) {
        val modifier = rg2.c
        when (this.kind) {
            0 -> ComposeHelpers.TextContent(this.text, composer, f43.n(1))
            1 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    val horizontalAlignment = zv.x
                    val columnPolicy = i30.a(vl.c, horizontalAlignment, composer, 0)
                    val columnComposer = composer as a80
                    val columnKeyHash = columnComposer.P
                    val columnLocals = columnComposer.m()
                    val columnModifier = ih6.u(composer, modifier)
                    val nodeFactory = q70.b
                    val nodeComposer = composer as a80
                    // Emits the outer node: measure policy, locals, key hash and modifier
                    nodeComposer.Z()
                    if (nodeComposer.O) {
                        nodeComposer.l(nodeFactory)
                    } else {
                        nodeComposer.h0()
                    }
                    val setMeasurePolicy = q70.e
                    i23.x(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = q70.d
                    i23.x(composer, columnLocals, setLocals)
                    val setKeyHash = q70.f
                    if (nodeComposer.O || nodeComposer.L() != columnKeyHash) {
                        ComposeNodeOutlines.applyKeyHash(columnKeyHash, nodeComposer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = q70.c
                    i23.x(composer, columnModifier, setModifier)
                    // Emits the inner node that holds the icon and the title
                    val verticalAlignment = zv.v
                    val rowPolicy = to3.a(vl.a, verticalAlignment, composer, 48)
                    val rowKeyHash = nodeComposer.P
                    val rowLocals = nodeComposer.m()
                    val rowModifier = ih6.u(composer, modifier)
                    nodeComposer.Z()
                    if (nodeComposer.O) {
                        nodeComposer.l(nodeFactory)
                    } else {
                        nodeComposer.h0()
                    }
                    i23.x(composer, rowPolicy, setMeasurePolicy)
                    i23.x(composer, rowLocals, setLocals)
                    if (nodeComposer.O || nodeComposer.L() != rowKeyHash) {
                        ComposeNodeOutlines.applyKeyHash(rowKeyHash, nodeComposer, rowKeyHash, setKeyHash)
                    }
                    i23.x(composer, rowModifier, setModifier)
                    val icon = x03.l()
                    val iconTint = co5.c(4294929259L)
                    wl1.a(icon, null, androidx.compose.foundation.layout.d.l(modifier, 28.0f), iconTint, composer, 3504, 0)
                    q43.a(composer, androidx.compose.foundation.layout.d.p(modifier, 12.0f))
                    oh4.b("Reportar Problema", null, AppColors.accent, 0L, null, g41.p, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 196998, 0, 131034)
                    ComposeOutlines.closeNodeWithSpacer(nodeComposer, true, modifier, 8.0f, composer)
                    val textColor = AppColors.textPrimary
                    val fontSize = t53.n(14)
                    oh4.b(this.text, null, textColor, fontSize, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                            composer, 3456, 3120, 120818)
                    nodeComposer.p(true)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    val textColor = AppColors.textPrimary
                    val fontSize = t53.n(13)
                    val padding = androidx.compose.foundation.layout.a.j(modifier, 10.0f, 4.0f)
                    oh4.b(this.text, padding, textColor, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3504, 0, 131056)
                }
            }
            3 -> AccountIcons.TextIcon(this.text, composer, f43.n(1))
            4 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    val textColor = co5.c(4294954450L)
                    val fontSize = t53.n(14)
                    val padding = androidx.compose.foundation.layout.a.i(modifier, 20.0f)
                    val lineHeight = t53.n(22)
                    val textAlign = nf4(3)
                    oh4.b(this.text, padding, textColor, fontSize, null, null, 0L, null, textAlign, lineHeight, 0, false,
                            0, 0, null, composer, 3504, 6, 129520)
                }
            }
            5 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    val textColor = AppColors.textPrimary
                    val fontSize = t53.n(14)
                    val padding = androidx.compose.foundation.layout.a.i(modifier, 16.0f)
                    val lineHeight = t53.n(20)
                    val textAlign = nf4(3)
                    oh4.b(this.text, padding, textColor, fontSize, null, null, 0L, null, textAlign, lineHeight, 0, false,
                            0, 0, null, composer, 3504, 6, 129520)
                }
            }
            6 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    val textColor = AppColors.textSecondary
                    val fontSize = t53.n(13)
                    val fontWeight = g41.n
                    val padding = androidx.compose.foundation.layout.a.i(modifier, 12.0f)
                    val textAlign = nf4(3)
                    oh4.b(this.text, padding, textColor, fontSize, null, fontWeight, 0L, null, textAlign, 0L, 0, false,
                            0, 0, null, composer, 200112, 0, 130512)
                }
            }
            7 -> TextBlocks.TextBlock(this.text, composer, f43.n(1))
            8 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    val trimmed = this.text.trim()
                    val fontSize = t53.n(12)
                    val textColor = ColorPalette.labelText
                    oh4.b(trimmed, androidx.compose.foundation.layout.a.j(modifier, 12.0f, 6.0f), textColor, fontSize,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3504, 0, 131056)
                }
            }
            9 -> {
                if ((changed and 3) == 2 && (composer as a80).C()) {
                    (composer as a80).P()
                } else {
                    oh4.b(ComposeOutlines.concat(this.text, " Offline"),
                            androidx.compose.foundation.layout.a.j(modifier, 20.0f, 8.0f), ColorPalette.statusText,
                            t53.n(14), null, g41.o, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200112, 0, 131024)
                }
            }
            else -> LabelViews.LabelView(this.text, composer, f43.n(1))
        }
    }
}
