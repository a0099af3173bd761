package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

/** The extra constructor parameter through which EditColorSchemeItemList creates its ItemListPanel. */
class AccessMarker {
}
