// Stand-in for FancyShowCaseView 1.3.x (me.toptas.fancyshowcase, not served by any registry): the focus shapes.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
