/*
 * Click handler that runs the dialog's onUseAlternativeRoute callback first and only then
 * dismisses the dialog.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class UseAlternativeRouteClickListener implements android.view.View.OnClickListener
{
    final AlternativeRouteDialog owner;

    UseAlternativeRouteClickListener(AlternativeRouteDialog alternativerouteatstartpanel)
    {
        owner = alternativerouteatstartpanel;
    }

    public void onClick(View v)
    {
    	owner.onUseAlternativeRoute();
        owner.dismiss();
    }
}
