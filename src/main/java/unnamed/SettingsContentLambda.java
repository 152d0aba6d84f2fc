/*
 * Draws small pieces of the settings and playback screens. The invoke method takes a composer and
 * a changed-flags integer, always returns Unit.INSTANCE, and picks one of nineteen branches from
 * the variant fixed at construction. Each branch may first skip its group, then emits section
 * headers, setting rows, icons, texts, spacers or a button through shared UI helpers. Three icons
 * are built lazily and kept in static fields, so their path drawing runs only on a call that finds
 * its field null. The first argument of invoke is never read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.composer.SolidBrush;
import unnamed.composer.StateHolder;
import unnamed.composer.UiComposer;
import unnamed.composer.UiComposerImpl;
import unnamed.composer.UiModifier;

/**
 * Composable content lambdas for the settings rows and buttons, chosen by {@link #variant}.
 */
public final class SettingsContentLambda implements Function3 {
    /**
     * Selects the branch in invoke. Values 0 to 17 each have a case, and any other value, negative
     * or above 17, falls to the default branch.
     */
    public final int variant;

    public SettingsContentLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object receiver, Object rawComposer, Object changed) {
        switch (this.variant) {
            case 0: {
                UiComposer composer = (UiComposer) rawComposer;
                // The skip test passes only when bit 4 (value 16) is set and bit 0 (value 1) is
                // clear. For example, changed 16 gives 16 & 17 = 16 and may skip, while 17 or 0
                // always composes.
                int intValue = ((Integer) changed).intValue();
                // Nothing changed and the composer may skip: skip the whole group
                if ((intValue & 17) == 16) {
                    // This cast assumes the concrete UiComposerImpl; any other UiComposer that
                    // reaches this point throws ClassCastException.
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Section header "Conta", whose rows are supplied by
                // TextComponentsKt.accountSectionContent rather than drawn in this branch.
                SettingsRows.settingsSection("Conta", TextComponentsKt.accountSectionContent, composer, 54);
                return Unit.INSTANCE;
            }
            case 1: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                // Same skip rule as case 0, and every branch repeats it before emitting anything,
                // so a skipped pass returns without touching the icon caches.
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Icon is built once and cached
                VectorIcon highQuality = HighQualityIconCache.highQuality;
                if (highQuality == null) {
                    VectorIconBuilder builder = new VectorIconBuilder("Filled.HighQuality", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    List emptyPath = VectorDefaults.emptyPath;
                    SolidBrush fill = new SolidBrush(ColorValues.iconFill);
                    // Outer frame of the icon. The relative curves each move 2 units on both axes
                    // and the straight runs are 12 vertical and 14 horizontal, so with the lineTo
                    // (21,6) they outline a box from x 3 to 21 and y 4 to 20 with rounded corners.
                    VectorPathBuilder path = PathBuilders.startPath(19.0f, 4.0f, 5.0f, 4.0f);
                    path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    path.verticalLineToRelative(12.0f);
                    path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
                    path.horizontalLineToRelative(14.0f);
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    path.lineTo(21.0f, 6.0f);
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                    path.close();
                    // Traced from (11,15), this subpath covers x 6 to 11 and y 9 to 15. The
                    // relative steps between x 7.5 and 9.5 leave a bar from y 11.5 to 13 joining
                    // two legs, each 1.5 units wide.
                    path.moveTo(11.0f, 15.0f);
                    path.lineTo(9.5f, 15.0f);
                    path.verticalLineToRelative(-2.0f);
                    path.horizontalLineToRelative(-2.0f);
                    path.verticalLineToRelative(2.0f);
                    path.lineTo(6.0f, 15.0f);
                    path.lineTo(6.0f, 9.0f);
                    path.horizontalLineToRelative(1.5f);
                    path.verticalLineToRelative(2.5f);
                    path.horizontalLineToRelative(2.0f);
                    path.lineTo(9.5f, 9.0f);
                    path.lineTo(11.0f, 9.0f);
                    path.verticalLineToRelative(6.0f);
                    path.close();
                    // From (18,14) the steps trace a box from x 13 to 18 and y 9 to 15 with 1-unit
                    // corner curves. A tab hangs below it to y 16.5, between x 14.75 and 16.25.
                    path.moveTo(18.0f, 14.0f);
                    path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                    path.horizontalLineToRelative(-0.75f);
                    path.verticalLineToRelative(1.5f);
                    path.horizontalLineToRelative(-1.5f);
                    path.lineTo(14.75f, 15.0f);
                    path.lineTo(14.0f, 15.0f);
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                    path.verticalLineToRelative(-4.0f);
                    path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                    path.horizontalLineToRelative(3.0f);
                    path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                    path.verticalLineToRelative(4.0f);
                    path.close();
                    // Inner rectangle from x 14.5 to 16.5 and y 10.5 to 13.5, lying inside the
                    // previous subpath.
                    path.moveTo(14.5f, 13.5f);
                    path.horizontalLineToRelative(2.0f);
                    path.verticalLineToRelative(-3.0f);
                    path.horizontalLineToRelative(-2.0f);
                    path.verticalLineToRelative(3.0f);
                    path.close();
                    // All four subpaths go in as one node list with a single solid fill of
                    // ColorValues.iconFill.
                    VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                    highQuality = builder.build();
                    // Stored right after building, so the next call of this branch finds a
                    // non-null field and skips the whole path construction.
                    HighQualityIconCache.highQuality = highQuality;
                }
                SettingsRows.settingsItem(highQuality, "Qualidade de vídeo", "Auto (recomendado)", composer, 432);
                // Uses the same null-check cache pattern with its own static field, so each icon
                // is built independently of the other.
                VectorIcon subtitles = SubtitlesIconCache.subtitles;
                if (subtitles == null) {
                    VectorIconBuilder builder = new VectorIconBuilder("Filled.Subtitles", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    List emptyPath = VectorDefaults.emptyPath;
                    SolidBrush fill = new SolidBrush(ColorValues.iconFill);
                    // Frame spanning x 2 to 22 and y 4 to 20 with 2-unit corner curves. The four
                    // subpaths after it are bars: x 4 to 8 at y 12 to 14, x 4 to 14 at y 16 to 18,
                    // x 16 to 20 at y 16 to 18, and x 10 to 20 at y 12 to 14.
                    VectorPathBuilder path = PathBuilders.startPath(20.0f, 4.0f, 4.0f, 4.0f);
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    path.verticalLineToRelative(12.0f);
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    path.horizontalLineToRelative(16.0f);
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    path.lineTo(22.0f, 6.0f);
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                    path.close();
                    path.moveTo(4.0f, 12.0f);
                    path.horizontalLineToRelative(4.0f);
                    path.verticalLineToRelative(2.0f);
                    path.lineTo(4.0f, 14.0f);
                    path.verticalLineToRelative(-2.0f);
                    path.close();
                    path.moveTo(14.0f, 18.0f);
                    path.lineTo(4.0f, 18.0f);
                    path.verticalLineToRelative(-2.0f);
                    path.horizontalLineToRelative(10.0f);
                    path.verticalLineToRelative(2.0f);
                    path.close();
                    path.moveTo(20.0f, 18.0f);
                    path.horizontalLineToRelative(-4.0f);
                    path.verticalLineToRelative(-2.0f);
                    path.horizontalLineToRelative(4.0f);
                    path.verticalLineToRelative(2.0f);
                    path.close();
                    path.moveTo(20.0f, 14.0f);
                    path.lineTo(10.0f, 14.0f);
                    path.verticalLineToRelative(-2.0f);
                    path.horizontalLineToRelative(10.0f);
                    path.verticalLineToRelative(2.0f);
                    path.close();
                    VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                    subtitles = builder.build();
                    SubtitlesIconCache.subtitles = subtitles;
                }
                SettingsRows.settingsItem(subtitles, "Legendas", "Português (Brasil)", composer, 432);
                return Unit.INSTANCE;
            }
            case 2: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Section "Reprodução", with rows from playbackSectionContent. Cases 0, 2 and 4
                // differ only in title and content lambda.
                SettingsRows.settingsSection("Reprodução", TextComponentsKt.playbackSectionContent, composer, 54);
                return Unit.INSTANCE;
            }
            case 3: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // The version row takes its icon from a ChannelFactory.infoIcon() call. The policy
                // icon below is instead cached in SpacerUtils.policyIcon.
                SettingsRows.settingsItem(ChannelFactory.infoIcon(), "Versão", "1.0.0-tv", composer, 432);
                VectorIcon policy = SpacerUtils.policyIcon;
                if (policy == null) {
                    VectorIconBuilder builder = new VectorIconBuilder("Filled.Policy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    List emptyPath = VectorDefaults.emptyPath;
                    long fillColor = ColorValues.iconFill;
                    SolidBrush fill = new SolidBrush(fillColor);
                    VectorPathBuilder path = new VectorPathBuilder(12);
                    // Outline traced from (21,5): a relative step of (-9,-4) reaches (12,1), then
                    // the path goes to (3,5), down to (3,11) and curves to (12,23). On the right
                    // it turns inward at (14.76,16.17), curves round through (8.47,8.46) and
                    // (15.54,8.46) to (16.18,14.75), and rejoins the edge at (21,11) before
                    // closing at (21,5).
                    path.moveTo(21.0f, 5.0f);
                    path.lineToRelative(-9.0f, -4.0f);
                    path.lineTo(3.0f, 5.0f);
                    path.verticalLineToRelative(6.0f);
                    path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f);
                    path.curveToRelative(2.3f, -0.56f, 4.33f, -1.9f, 5.88f, -3.71f);
                    path.lineToRelative(-3.12f, -3.12f);
                    path.curveToRelative(-1.94f, 1.29f, -4.58f, 1.07f, -6.29f, -0.64f);
                    path.curveToRelative(-1.95f, -1.95f, -1.95f, -5.12f, 0.0f, -7.07f);
                    path.curveToRelative(1.95f, -1.95f, 5.12f, -1.95f, 7.07f, 0.0f);
                    path.curveToRelative(1.71f, 1.71f, 1.92f, 4.35f, 0.64f, 6.29f);
                    path.lineToRelative(2.9f, 2.9f);
                    path.curveTo(20.29f, 15.69f, 21.0f, 13.38f, 21.0f, 11.0f);
                    path.verticalLineTo(5.0f);
                    path.close();
                    // Adds the outline with the first brush; the brush this call returns fills the
                    // circle path added next, and fillColor is passed alongside.
                    SolidBrush circleFill = LogFormatter.addPathAndNewBrush(builder, (ArrayList) path.nodes, fill, fillColor);
                    // Inner circle drawn as two half arcs
                    ArrayList circle = new ArrayList<>(32);
                    // From (12,12) an offset of (-3,0) gives (9,12). Each arc has radii 3 and
                    // spans 6 units, the first +6 and the second -6, so the path ends where the
                    // first arc began and closes a ring centred on (12,12).
                    circle.add(new PathMove(12.0f, 12.0f));
                    circle.add(new PathRelativeOffset(-3.0f, 0.0f));
                    circle.add(new PathRelativeArc(3.0f, 3.0f, 0.0f, true, true, 6.0f, 0.0f));
                    circle.add(new PathRelativeArc(3.0f, 3.0f, 0.0f, true, true, -6.0f, 0.0f));
                    VectorIconBuilder.addPath(builder, circle, circleFill);
                    policy = builder.build();
                    SpacerUtils.policyIcon = policy;
                }
                SettingsRows.settingsItem(policy, "Termos de uso", "Política de privacidade", composer, 432);
                return Unit.INSTANCE;
            }
            case 4: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Section "Sobre", with rows from aboutSectionContent.
                SettingsRows.settingsSection("Sobre", TextComponentsKt.aboutSectionContent, composer, 54);
                return Unit.INSTANCE;
            }
            case 5: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // The icon and the text both use ColorPaletteExtra.primary, with an 8.0f spacer
                // call between them.
                IconComponent.icon(FilledIconCache.logoutIcon(), null, null, ColorPaletteExtra.primary, composer, 3120, 4);
                SpacerUtils.spacer(composer, androidx.compose.foundation.layout.d.p(BaseModifier.instance, 8.0f));
                TextComponent.text("Sair da conta", null, ColorPaletteExtra.primary, 0L, null, TextStyleDefaults.emphasized, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196998, 0, 131034);
                return Unit.INSTANCE;
            }
            case 6: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Emits a spacer, then a button whose border depends on a remembered boolean
                // state.
                SpacerUtils.spacer(composer, androidx.compose.foundation.layout.d.g(BaseModifier.instance, 32.0f));
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // Remembered values are created on first composition only
                Object remembered = composerImpl.rememberedValue();
                // The sentinel is read once and reused for all three remember checks below. Each
                // check creates and stores its value only when the composer returns that sentinel;
                // otherwise the stored object is used as is.
                Object empty = RememberDefaults.empty;
                if (remembered == empty) {
                    // The state starts as false, so on the first pass the border below takes the
                    // false branch.
                    remembered = DialogComponentsKt.stateOf(Boolean.FALSE, EqualityPolicies.defaultPolicy);
                    composerImpl.updateRememberedValue(remembered);
                }
                StateHolder focusState = (StateHolder) remembered;
                // The state is read twice. True gives width 3.0f with
                // ColorPaletteExtra.focusBorder, and false gives width 0.0f with
                // ColorValues.unfocusedBorder; both use a 12.0f rounded shape.
                UiModifier bordered = BorderModifiers.border(androidx.compose.foundation.layout.d.g(androidx.compose.foundation.layout.d.e(BaseModifier.instance, 1.0f), 56.0f), ((Boolean) focusState.getValue()).booleanValue() ? 3.0f : 0.0f, ((Boolean) focusState.getValue()).booleanValue() ? ColorPaletteExtra.focusBorder : ColorValues.unfocusedBorder, CornerShapes.rounded(12.0f));
                Object onFocusChanged = composerImpl.rememberedValue();
                if (onFocusChanged == empty) {
                    // Created holding focusState, the same state object the border above reads.
                    onFocusChanged = new StateCallback(3, focusState);
                    composerImpl.updateRememberedValue(onFocusChanged);
                }
                UiModifier modifier = new UiModifier(androidx.compose.ui.focus.a.c(bordered, (Function1) onFocusChanged));
                ButtonStyleHolder buttonDefaults = ButtonStyles.defaults;
                // Button colors start from the primary color at alpha 0.2, produced by
                // ColorValues.withAlpha.
                ButtonColorSet colors = ButtonStyles.colors(ColorValues.withAlpha(ColorPaletteExtra.primary, 0.2f), 0L, composer, 14);
                CornerShape shape = CornerShapes.rounded(12.0f);
                Object onClick = composerImpl.rememberedValue();
                if (onClick == empty) {
                    // Built only when the composer yields the sentinel; on later passes the stored
                    // object is handed to the button.
                    onClick = new ClickAction(2);
                    composerImpl.updateRememberedValue(onClick);
                }
                // The button's inner content is the shared logoutButtonContent lambda, so its icon
                // and label come from another content block rather than this branch.
                NodeChainUtils.button((Function0) onClick, modifier, false, shape, colors, null, null, null, TextComponentsKt.logoutButtonContent, composer, 805306374, 484);
                return Unit.INSTANCE;
            }
            case 7: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Cases 7, 8 and 9 make the identical spacer call with 8.0f, so changing one
                // leaves the other two as they are.
                SpacerUtils.spacer(composer, androidx.compose.foundation.layout.d.g(BaseModifier.instance, 8.0f));
                return Unit.INSTANCE;
            }
            case 8: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                SpacerUtils.spacer(composer, androidx.compose.foundation.layout.d.g(BaseModifier.instance, 8.0f));
                return Unit.INSTANCE;
            }
            case 9: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                SpacerUtils.spacer(composer, androidx.compose.foundation.layout.d.g(BaseModifier.instance, 8.0f));
                return Unit.INSTANCE;
            }
            case 10: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Plain "Voltar" label with default arguments; case 12 makes exactly the same
                // call.
                TextComponent.text("Voltar", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 11: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Icon at 20.0f, then the "Assistir" text, both tinted with
                // ColorValues.contentColor. The text also gets a 4.0f value from
                // LogFormatter.leadingSpace.
                IconComponent.icon(FilterIcons.playIcon(), null, androidx.compose.foundation.layout.d.l(BaseModifier.instance, 20.0f), ColorValues.contentColor, composer, 3504, 0);
                TextComponent.text("Assistir", null, ColorValues.contentColor, LogFormatter.leadingSpace(BaseModifier.instance, 4.0f, composer, 14), null, TextStyleDefaults.emphasized, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026);
                return Unit.INSTANCE;
            }
            case 12: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                TextComponent.text("Voltar", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                return Unit.INSTANCE;
            }
            case 13: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Back icon at 20.0f with the subdued text style and 8.0f spacing. Case 15 is the
                // larger form, at 24.0f with 12.0f spacing and a contentColor tint.
                IconComponent.icon(ChannelFactory.backIcon(), null, androidx.compose.foundation.layout.d.l(BaseModifier.instance, 20.0f), 0L, composer, 432, 8);
                TextComponent.text("Voltar", null, 0L, LogFormatter.leadingSpace(BaseModifier.instance, 8.0f, composer, 16), null, TextStyleDefaults.subdued, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                return Unit.INSTANCE;
            }
            case 14: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Retry content with a 24.0f icon and 12.0f text spacing; case 17 repeats it at
                // 20.0f and 8.0f.
                IconComponent.icon(StreamingUiHelpers.refreshIcon(), null, androidx.compose.foundation.layout.d.l(BaseModifier.instance, 24.0f), 0L, composer, 432, 8);
                TextComponent.text("Tentar Novamente", null, 0L, LogFormatter.leadingSpace(BaseModifier.instance, 12.0f, composer, 16), null, TextStyleDefaults.regular, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                return Unit.INSTANCE;
            }
            case 15: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                IconComponent.icon(ChannelFactory.backIcon(), null, androidx.compose.foundation.layout.d.l(BaseModifier.instance, 24.0f), ColorValues.contentColor, composer, 3504, 0);
                TextComponent.text("Voltar", null, ColorValues.contentColor, LogFormatter.leadingSpace(BaseModifier.instance, 12.0f, composer, 16), null, TextStyleDefaults.regular, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200070, 0, 131026);
                return Unit.INSTANCE;
            }
            case 16: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Two account rows in a fixed order: "Perfil" first, then "Dispositivos".
                SettingsRows.settingsItem(SizeCalculator.profileIcon(), "Perfil", "Gerenciar sua conta", composer, 432);
                SettingsRows.settingsItem(ChannelFactory.devicesIcon(), "Dispositivos", "Gerenciar dispositivos vinculados", composer, 432);
                return Unit.INSTANCE;
            }
            case 17: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                IconComponent.icon(StreamingUiHelpers.refreshIcon(), null, androidx.compose.foundation.layout.d.l(BaseModifier.instance, 20.0f), 0L, composer, 432, 8);
                TextComponent.text("Tentar Novamente", null, 0L, LogFormatter.leadingSpace(BaseModifier.instance, 8.0f, composer, 16), null, TextStyleDefaults.regular, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                return Unit.INSTANCE;
            }
            default: {
                UiComposer composer = (UiComposer) rawComposer;
                int intValue = ((Integer) changed).intValue();
                if ((intValue & 17) == 16) {
                    UiComposerImpl composerImpl = (UiComposerImpl) composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipGroup();
                        return Unit.INSTANCE;
                    }
                }
                // Reached for variant 18 and for any value outside 0 to 17. It draws the update
                // icon and the "Atualizar Agora" label with 12.0f spacing.
                IconComponent.icon(ViewModelExtensions.updateIcon(), null, androidx.compose.foundation.layout.d.l(BaseModifier.instance, 24.0f), 0L, composer, 432, 8);
                TextComponent.text("Atualizar Agora", null, 0L, LogFormatter.leadingSpace(BaseModifier.instance, 12.0f, composer, 18), null, TextStyleDefaults.regular, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                return Unit.INSTANCE;
            }
        }
    }
}
