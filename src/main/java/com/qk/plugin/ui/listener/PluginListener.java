/*
 * Declares no methods; it serves only as a listener type.
 */
package com.qk.plugin.ui.listener;

public interface PluginListener {
}
