// Stands in for JellyToolbar's JellyListener (com.yalantis.jellytoolbar), which no registry
// serves: told when the user taps the cancel icon of the expanded toolbar.
package com.yalantis.jellytoolbar.listener;

public abstract class JellyListener {

    public abstract void onCancelIconClicked();
}
