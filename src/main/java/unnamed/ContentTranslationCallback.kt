package unnamed

import android.view.View
import android.view.translation.ViewTranslationCallback

object ContentTranslationCallback : ViewTranslationCallback {
    override fun onShowTranslation(view: View): Boolean {
        val selfSemanticsNode = (view as y9).contentCaptureManager
        // Show stores 2 here, while hide and clear store 1, before any node is visited.
        selfSemanticsNode.p = 2
        val rootSemanticsNode = selfSemanticsNode.b()
        val caches = rootSemanticsNode.c
        val metadata = rootSemanticsNode.a
        // The last metadata word is never walked. With fewer than two words there are no groups,
        // so the call returns true at once.
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return true
        var slotGroupNum = 0
        // Walk the occupied slots of each 8-slot metadata group
        while (true) {
            val slotGroup = metadata[slotGroupNum]
            // Skips a group only when every byte has its high bit set and its low bit clear. Any
            // other byte pattern means the group is scanned.
            if ((slotGroup.inv() shl 7) and slotGroup and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                // Gives 8 for every group before lastIndex and 7 for the group at lastIndex. For
                // example, with lastIndex 2, groups 0 and 1 scan 8 slots and group 2 scans 7.
                val usedSlots = 8 - ((slotGroupNum - lastIndex).inv() ushr 31)
                for (j in 0 until usedSlots) {
                    val drawnSlot = (slotGroup shr (j * 8)) and 0xFF
                    // Only bytes with the high bit clear are visited.
                    if (drawnSlot < 128) {
                        // Slot index is group * 8 + j. For example, group 2 and slot 3 give index
                        // 19.
                        val semanticsNodeHolder = caches[(slotGroupNum shl 3) + j] as gv3
                        val node = semanticsNodeHolder.a
                        val config = node.d
                        val isShowingTranslation = s43.p(config, iv3.x)
                        // Only a value that is exactly false qualifies. A node with no entry
                        // (null) is left alone.
                        if (isShowingTranslation == false) {
                            val action = s43.p(config, yu3.k) as r2?
                            val func = action
                            val actionFn = func?.b
                            // If the action or its function is absent, nothing is invoked and the
                            // node is skipped without error.
                            val f2 = actionFn as ((Boolean) -> Boolean)?
                            f2?.invoke(true)
                        }
                    }
                }
                // Only the final group can have fewer than 8 slots, so this ends the walk after
                // it.
                if (usedSlots != 8) break
            }
            if (slotGroupNum == lastIndex) break
            slotGroupNum++
        }
        // Always reports true, whether or not any node was changed.
        return true
    }

    override fun onHideTranslation(view: View): Boolean {
        val selfSemanticsNode = (view as y9).contentCaptureManager
        selfSemanticsNode.p = 1
        val rootSemanticsNode = selfSemanticsNode.b()
        val caches = rootSemanticsNode.c
        val metadata = rootSemanticsNode.a
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return true
        var slotGroupNum = 0
        // Walk the occupied slots of each 8-slot metadata group
        while (true) {
            val slotGroup = metadata[slotGroupNum]
            if ((slotGroup.inv() shl 7) and slotGroup and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                val usedSlots = 8 - ((slotGroupNum - lastIndex).inv() ushr 31)
                for (j in 0 until usedSlots) {
                    val drawnSlot = (slotGroup shr (j * 8)) and 0xFF
                    if (drawnSlot < 128) {
                        val semanticsNodeHolder = caches[(slotGroupNum shl 3) + j] as gv3
                        val node = semanticsNodeHolder.a
                        val config = node.d
                        val isShowingTranslation = s43.p(config, iv3.x)
                        // The mirror of show: only a value that is exactly true is switched off
                        // with false.
                        if (isShowingTranslation == true) {
                            val action = s43.p(config, yu3.k) as r2?
                            val func = action
                            val actionFn = func?.b
                            val f2 = actionFn as ((Boolean) -> Boolean)?
                            f2?.invoke(false)
                        }
                    }
                }
                if (usedSlots != 8) break
            }
            if (slotGroupNum == lastIndex) break
            slotGroupNum++
        }
        return true
    }

    override fun onClearTranslation(view: View): Boolean {
        val selfSemanticsNode = (view as y9).contentCaptureManager
        selfSemanticsNode.p = 1
        val rootSemanticsNode = selfSemanticsNode.b()
        val caches = rootSemanticsNode.c
        val metadata = rootSemanticsNode.a
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return true
        var slotGroupNum = 0
        // Walk the occupied slots of each 8-slot metadata group
        while (true) {
            val slotGroup = metadata[slotGroupNum]
            if ((slotGroup.inv() shl 7) and slotGroup and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                val usedSlots = 8 - ((slotGroupNum - lastIndex).inv() ushr 31)
                for (j in 0 until usedSlots) {
                    val drawnSlot = (slotGroup shr (j * 8)) and 0xFF
                    if (drawnSlot < 128) {
                        val semanticsNodeHolder = caches[(slotGroupNum shl 3) + j] as gv3
                        val node = semanticsNodeHolder.a
                        val config = node.d
                        val translation = s43.p(config, iv3.x)
                        // Any non-null value qualifies, so nodes showing and not showing
                        // translation are both cleared.
                        val isShowingTranslation = translation != null
                        if (isShowingTranslation) {
                            val action = s43.p(config, yu3.l) as r2?
                            val f2 = action?.b as (() -> Boolean)?
                            f2?.invoke()
                        }
                    }
                }
                if (usedSlots != 8) break
            }
            if (slotGroupNum == lastIndex) break
            slotGroupNum++
        }
        return true
    }
}
