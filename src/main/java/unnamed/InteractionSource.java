/*
 * Origin of an interaction: unknown, API call, gesture or debug menu.
 */
package unnamed;

public enum InteractionSource {
    UNKNOWN, 
    API, 
    GESTURE, 
    DEBUG_MENU;
}
