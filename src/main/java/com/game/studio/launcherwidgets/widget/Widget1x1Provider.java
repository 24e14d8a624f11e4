/*
 * Adds no code of its own; all behaviour comes from WidgetProviderBase.
 */
package com.game.studio.launcherwidgets.widget;

import unnamed.WidgetProviderBase;

public final class Widget1x1Provider extends WidgetProviderBase {
}
