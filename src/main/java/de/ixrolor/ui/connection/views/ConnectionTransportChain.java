/*
 * Horizontal row of mode-of-transport items for one connection. setSections rebuilds the row from
 * a list of sections: walk sections get a walking icon, and every other section gets a line icon
 * plus a short label. Arrows appear between the items.
 */
package de.ixrolor.ui.connection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ixrolor.baselib.util.IconResolver;
import de.ixrolor.journey.LineInfo;
import de.ixrolor.journey.Section;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

public class ConnectionTransportChain extends LinearLayout
{
    public ConnectionTransportChain(Context context)
    {
        super(context);
    }

    public ConnectionTransportChain(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public void setSections(ArrayList<Section> sections)
    {
        // Clears the previous items, so repeated calls replace the row instead of appending to it.
        removeAllViews();
        View view = null;
        for (Section section : sections)
        {
            view = inflate(getContext(), Layouts.connection_list_row_mot_item, null);
            ImageView iconView = (ImageView)view.findViewById(ViewIds.mot_icon);
            TextView lineView = (TextView)view.findViewById(ViewIds.mot_line);
            // Walk sections are matched case-insensitively and hide the line label completely.
            if (section.getType().equalsIgnoreCase("WALK"))
            {
                iconView.setImageResource(Drawables.icon_walk_without_borders);
                lineView.setVisibility(View.GONE);
            } else
            {
                // Any other section needs a LineInfo as its first attribute. An empty attribute
                // list or an element of another type throws.
                LineInfo lineInfo = (LineInfo)section.getAttributes().get(0);
                iconView.setImageResource(IconResolver.getIconResourceId(getContext(), lineInfo.getIcon()));
                lineView.setText(lineInfo.getShortLabel());
            }
            addView(view);
        }

        // Each item layout carries a trailing arrow, and hiding it on the last item leaves arrows
        // only between items. With no sections, view stays null and nothing is hidden.
        if (view != null)
            view.findViewById(ViewIds.next_mot_arrow).setVisibility(View.GONE);
    }
}
