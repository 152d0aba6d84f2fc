package unnamed

import android.graphics.Matrix

class TextHighlighter(val text: RichText) {
    val layoutState = SnapshotStates.mutableState(null, StatePolicies.defaultPolicy)
    var styledText: RichText
    val stateList: ObservableList

    /**
     * Applies each link's base style over its range once, so styledText already carries those
     * styles before any composition. Every annotation up to the text length is cast to LinkItem,
     * so any other kind of annotation throws.
     */
    init {
        val builder = RichTextBuilder(text)
        val ranges = text.annotationsUpTo(text.text.length)
        val size = ranges.size
        for (i in 0 until size) {
            val range = ranges[i] as AnnotatedRange
            val styles = (range.item as LinkItem).linkStyles()
            if (styles != null) {
                val style = styles.style
                if (style != null) {
                    builder.addStyle(style, range.start, range.end)
                }
            }
        }
        styledText = builder.build()
        stateList = ObservableList()
    }

    fun invoke(composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        impl.startRestartGroup(1154651354)
        // 4 marks this instance as changed and 2 as unchanged; the caller's bits are merged in.
        val dirty = (if (impl.changedInstance(this)) 4 else 2) or changed
        if ((dirty and 3) == 2 && impl.isSkipping()) {
            impl.skipToGroupEnd()
        } else {
            val linkOpener = impl.consume(CompositionLocals.linkOpener) as LinkOpener
            val styledText = this.styledText
            val ranges = styledText.annotationsUpTo(styledText.text.length)
            val size = ranges.size
            for (index in 0 until size) {
                val range = ranges[index] as AnnotatedRange
                val start = range.start
                val end = range.end
                val item = range.item
                // An empty range still opens and closes a group, so the group sequence stays the
                // same however the ranges change.
                if (start != end) {
                    impl.startReplaceGroup(1383677450)
                    var linkPath: GraphicsPath? = null
                    if (ReadinessCheck(this, 2).invoke() as Boolean) {
                        val layout = layoutState.value as LayoutResult?
                        if (layout != null) {
                            val path = layout.pathForRange(start, end)
                            val firstBox = layout.boundingBox(start)
                            // end is exclusive, so end - 1 is the last character of the range.
                            val lastBox = layout.boundingBox(end - 1)
                            // XOR with both sign bits negates the two packed coordinates
                            val offset = OffsetFactory.of(
                                if (layout.lineForOffset(start) == layout.lineForOffset(end)) {
                                    Math.min(lastBox.left, firstBox.left)
                                } else {
                                    0.0f
                                },
                                firstBox.top
                            ) xor 0x8000000080000000uL.toLong()
                            // An existing matrix is reset and reused, so no earlier translation
                            // builds up.
                            val matrix = path.matrix
                            if (matrix == null) {
                                path.matrix = Matrix()
                            } else {
                                matrix.reset()
                            }
                            path.matrix.setTranslate(OffsetParts.x(offset), OffsetParts.y(offset))
                            path.path.transform(path.matrix)
                            linkPath = path
                        }
                    }
                    val pathClip = if (linkPath != null) PathShape(linkPath, 17) else null
                    var linkModifier: UiModifier = ModifierRoot.INSTANCE
                    if (pathClip != null) {
                        val clipped = DrawModifiers.clip(linkModifier, pathClip)
                        if (clipped != null) {
                            linkModifier = clipped
                        }
                    }
                    // The interaction source is created once per slot and kept across
                    // recompositions.
                    var remembered = impl.rememberedValue()
                    val empty = ComposerSentinels.empty
                    if (remembered === empty) {
                        remembered = InteractionEvents()
                        impl.updateRememberedValue(remembered)
                    }
                    val interactions = remembered as InteractionEvents
                    val hoverModifier = androidx.compose.foundation.a.d(
                        linkModifier.then(RangeLayoutElement(RangeLayoutCallback(this, start, end))),
                        interactions
                    )
                    val semanticsModifier = Semantics.semantics(
                        ComposeSupport.withPointerIcon(hoverModifier, PointerIcons.linkPointer),
                        false,
                        SemanticsBlocks.linkProperties
                    )
                    // The click handler is rebuilt only when this instance, the range or the link
                    // opener changes.
                    val clickChanged =
                        impl.changedInstance(this) or impl.changed(range) or impl.changedInstance(linkOpener)
                    var onClick = impl.rememberedValue()
                    if (clickChanged || onClick === empty) {
                        onClick = LinkClickHandler(this, range, linkOpener)
                        impl.updateRememberedValue(onClick)
                    }
                    Boxes.box(
                        androidx.compose.foundation.c.d(semanticsModifier, interactions, onClick as Function0<*>),
                        impl,
                        0
                    )
                    val link = item as LinkItem
                    val styles = link.linkStyles()
                    // The interaction-tracking effect runs only when the link has at least one
                    // style. Otherwise an empty group keeps the slot layout the same.
                    if (styles != null &&
                        (styles.style != null || styles.focusedStyle != null ||
                            styles.hoveredStyle != null || styles.pressedStyle != null)
                    ) {
                        impl.startReplaceGroup(1384566902)
                        var tracker = impl.rememberedValue()
                        if (tracker === empty) {
                            tracker = InteractionTracker()
                            impl.updateRememberedValue(tracker)
                        }
                        val observer = tracker as InteractionTracker
                        var collector = impl.rememberedValue()
                        if (collector === empty) {
                            collector = InteractionCollector(observer, interactions, null, 25)
                            impl.updateRememberedValue(collector)
                        }
                        Effects.launchedEffect(impl, interactions, collector as Function2<*, *, *>)
                        // In the tracker state, 1 is focus, 2 is hover and 4 is pressed.
                        val isHovered = (observer.state.currentValue() and 2) != 0
                        val isFocused = (observer.state.currentValue() and 1) != 0
                        val isPressed = (observer.state.currentValue() and 4) != 0
                        // A change in any of these keys reruns the keyed effect.
                        val keys = arrayOf<Any?>(
                            isHovered,
                            isFocused,
                            isPressed,
                            link.linkStyles()?.style,
                            link.linkStyles()?.focusedStyle,
                            link.linkStyles()?.hoveredStyle,
                            link.linkStyles()?.pressedStyle
                        )
                        val styleChanged = impl.changedInstance(this) or impl.changed(range)
                        var updater = impl.rememberedValue()
                        if (styleChanged || updater === empty) {
                            updater = CapturedLambda(this, range, observer)
                            impl.updateRememberedValue(updater)
                        }
                        // Shifting by 6 and masking with 0x380 moves this instance's bits into the
                        // slot runKeyedEffect reads for `this`. For example, dirty 4 becomes 256
                        // (changed) and dirty 2 becomes 128 (unchanged).
                        runKeyedEffect(keys, updater as Function1<*, *>, impl, (dirty shl 6) and 0x380)
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(1386435086)
                        impl.endGroup(false)
                    }
                    impl.endGroup(false)
                } else {
                    impl.startReplaceGroup(1386448974)
                    impl.endGroup(false)
                }
            }
        }
        // The restart scope reruns this method with the same `changed` the caller passed.
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = RestartLambda(this, changed, 21)
        }
    }

    /**
     * Flag layout: bits 1-3 for keys, 4-6 for block and 7-9 for this instance. A group is computed
     * only when the caller left it at 0.
     */
    fun runKeyedEffect(keys: Array<Any?>, block: Function1<*, *>, composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        impl.startRestartGroup(-2083052099)
        // 32 marks block as changed and 16 as unchanged.
        var dirty = if ((changed and 0x30) == 0) {
            (if (impl.changedInstance(block)) 32 else 16) or changed
        } else {
            changed
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.changedInstance(this)) 256 else 128)
        }
        // The per-key checks sit in one group keyed by the key count; any changed key sets bit 4.
        impl.startMovableGroup(-416686647, keys.size)
        for (key in keys) {
            dirty = dirty or (if (impl.changedInstance(key)) 4 else 0)
        }
        impl.endGroup(false)
        // With no key changed, the keys are marked unchanged (2).
        if ((dirty and 0xe) == 0) {
            dirty = dirty or 2
        }
        // 146 is 2 + 16 + 128, so the body is skipped only when keys, block and this instance are
        // all reported unchanged and bit 0 is clear.
        if ((dirty and 0x93) == 146 && impl.isSkipping()) {
            impl.skipToGroupEnd()
        } else {
            // block is part of the effect keys, so a new block disposes the old effect and starts
            // a new one.
            val effectKeys = arrayOf<Any?>(block, *keys)
            val effectChanged = impl.changedInstance(this) or ((dirty and 0x70) == 32)
            var effect = impl.rememberedValue()
            if (effectChanged || effect === ComposerSentinels.empty) {
                effect = EffectLambda(this, block, 1)
                impl.updateRememberedValue(effect)
            }
            Effects.disposableEffect(effectKeys, effect as Function1<*, *>, impl)
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ArgsRestartLambda(this, keys, block, changed, 9)
        }
    }
}
