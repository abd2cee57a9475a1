package de.tormetra.navigation.ui.hint;

import android.view.View;

/**
 * Click handler for the info button: it shows the hint when none exists or it is not visible, and
 * otherwise hides it.
 */
class InfoButtonListener implements View.OnClickListener {
    final NavigationHintView navigationHintView;

    InfoButtonListener(NavigationHintView navigationHintView)
    {
        this.navigationHintView = navigationHintView;
    }

    @Override
    public void onClick(View v)
    {
        // Records the new wanted state, which is true exactly when this click is about to show the
        // hint.
        navigationHintView.hintToggled = navigationHintView.hintView == null || navigationHintView.hintView.getRoot().getVisibility() != View.VISIBLE;
        if(navigationHintView.hintView == null || navigationHintView.hintView.getRoot().getVisibility() != View.VISIBLE)
            navigationHintView.showHint();
        else
        if(navigationHintView.hintView.getRoot().getVisibility() == View.VISIBLE)
            navigationHintView.hideHint();
    }
}
