package com.synedex.ecarnetwork.ui.base;

/**
 * Marker of every view a presenter talks to.
 */
public interface BaseView {
}
