/*
 * Selects which controls BuildToolbar sets up; only Full builds the drawer.
 */
package com.valridex.oreservation.toolbar;

public enum ToolBarMode {
    Full,
    Minimized,
    Add,
    WithClearBtn;
}
