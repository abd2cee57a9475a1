/*
 * Turns a Connection's sections into a flat list of rows for an Android list view, rebuilding each
 * row from its position on demand. getRow maps a list position to a section and a slot within it,
 * and the create methods wrap that slot in a typed ConnectionRow. getView then picks a layout and
 * a bind method by the row's type. A walk section takes three rows (header, walk details, footer);
 * any other section takes a header, one row per passed stop and a footer. The row count and the
 * section marked with the attention icon are both worked out once, in the constructor.
 */
package de.tormetra.navigation.ui.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ListIterator;

import de.ixrolor.journey.Connection;
import de.ixrolor.journey.LineInfo;
import de.ixrolor.journey.Section;
import de.ixrolor.journey.Station;
import de.ixrolor.navigation.types.objects.TransportType;
import de.ixrolor.resources.Drawables;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.ResourceColor;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

class ConnectionListAdapter extends BaseAdapter {

    private static String logTag = "ListViewAdapter";

    /**
     * List position to highlight; rows whose direction equals it get the orange background.
     */
    private int selectedIndex;
    private Connection route;
    /**
     * Section whose footer shows the attention icon, compared by identity; null when no connection
     * id was given or none matched.
     */
    private Section selected ;
    private Context context;
    private Resources resources;
    /**
     * Set by computeCount at construction only, so later changes to the route's sections do not
     * change getCount.
     */
    private int count = 0;
    private LayoutInflater inflater;
    private final int rowLimit = 5;

    /**
     * currentIndex is a list position as produced by getRow, not a section index, because it is
     * compared with each row's direction.
     */
    public ConnectionListAdapter(Connection r, int currentIndex, String connectionId, Context context) {
        route = r;
        selectedIndex = currentIndex;
        this.context = context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        computeCount();
        selectConnection(connectionId);
    }

    // Marks the section preceding the last section that arrives at the given station
    private void selectConnection(String connectionId) {
        // A null, empty or all-blank id leaves no section selected.
        if (connectionId == null || connectionId.trim().equals("")) {
            selected = null;
            return;
        }
        ArrayList sectionList = route.getSections();
        ListIterator sectionIterator = sectionList.listIterator(sectionList.size());
        boolean connectionFound = false;
        // Walks backwards from the last section and stops at the first match, so only the latest
        // section arriving at that id counts.
        while(sectionIterator.hasPrevious() && !connectionFound) {
            Section section = (Section) sectionIterator.previous();
            if (section.getArrival().getHafasId().equals(connectionId)) {
                // Example: with sections A, B, C where C arrives at the id, B is selected; a match
                // on the first section selects nothing.
                selected = sectionIterator.hasPrevious() ? (Section) sectionIterator.previous() : null;
                connectionFound = true;
            }
        }
    }

    // Header and footer per section, plus one row per walk or one per passed stop
    private void computeCount() {
        int connectionGroupSize = 0;
        int sectionIndex = 0 ;
        for(sectionIndex = 0; sectionIndex < route.getSections().size(); sectionIndex++) {
            Section section = route.getSections().get(sectionIndex);
            if (section.getType().equalsIgnoreCase("WALK")) {
                connectionGroupSize++; }
            else {
                connectionGroupSize += section.getPassList().size(); } }
        // Example: a walk section and a bus section passing 4 stops give 2 * 2 + 1 + 4 = 9 rows.
        count = route.getSections().size() * 2 + connectionGroupSize;
    }

    /**
     * Drops ".png" from the icon file name and reads the public static int field of that name on
     * Drawables as the drawable id. A null or empty name does nothing, and any lookup failure is
     * logged while the view keeps its previous background.
     */
    private void setIcon(String iconName, ImageView icon) {
        if (iconName == null || "".equals(iconName)) {
            return; }
        String resourceName = iconName.replace(".png", "");
        try {
            Field drawable = Drawables.class.getField(resourceName);
            int id = drawable.getInt(null);
            icon.setBackgroundResource(id); 
        } catch (Exception e) {
            TafLog.error("ICON", "Failure to get drawable id "+iconName, e); } 
    }

    /**
     * loopIndex holds the first list position of the current section. Each section either takes
     * the position or is skipped by its row count: 3 for a walk, and passed stops plus 2
     * otherwise. A position past the last section returns null. Example: for the walk and 4-stop
     * bus above, position 5 skips the walk (5 - 3 = 2) and becomes slot 2 of the bus, its second
     * passed stop.
     */
    public ConnectionRow getRow(int index) {
        int loopIndex = 0;
        for(Section section : route.getSections()) {
            int adjustedCount = index - loopIndex;
            if(section.getType().equalsIgnoreCase("WALK")) { 
                if(adjustedCount >= 3) {
                    loopIndex += 3;
                } 
                else {
                    return createWalkRow(section, adjustedCount, index); } } 
            else if(adjustedCount >= section.getPassList().size() + 2) {
                loopIndex += section.getPassList().size() + 2; } 
            else { 
                return createJourneyRow(section, adjustedCount, index); } }
        return null; 
    }

    @Override
    public Object getItem(int index) {
        return getRow(index); 
    }

    @Override
    public long getItemId(int index) {
        // Returns the position itself as the item id.
        return index; 
    }

    private void logMessage(String message) {
        TafLog.info(logTag, logTag + " : " + message); 
    }

    @Override
    public View getView(int index , View overloadView, ViewGroup group) {
        // The row is rebuilt from the position on every call rather than cached.
        ConnectionRow row = getRow(index);
        View view = inflateRow(row, overloadView);
        if (row != null) {
            if (row.isJourneyHeader()) {
                view = bindHeader(view, row); }
            else if (row.isWalkRow()) {
                view = bindWalk(view, row); }
            else if (row.isFooter()) {
                view = bindFooter(view, row); } 
            else if (row.isConnectionRow()) {
                view = bindConnectionRow(view, row, index); } 
            else if (row.isJourneyRow()) {
                view = bindJourneyRow(view, row, index); } }
        return view;
    }

    /**
     * Journey headers and walk headers share one layout. A recycled view is kept only when its id
     * equals the layout resource expected for this row; otherwise a new view is inflated without a
     * parent.
     */
    private View inflateRow(ConnectionRow row, View rowView) {
        if (row.isJourneyHeader() || row.isWalkRow()) {
            if (rowView == null || rowView.getId() != Layout.smartway_connection_detail_header) {
                rowView = inflater.inflate(Layout.smartway_connection_detail_header, null); } }
        else if (row.isFooter()) {
            if (rowView == null || rowView.getId() != Layout.smartway_connection_detail_footer) {
                rowView = inflater.inflate(Layout.smartway_connection_detail_footer, null); } }
        else if (rowView == null || rowView.getId() != Layout.connection_detail_row) {
            rowView = inflater.inflate(Layout.connection_detail_row, null); }
        return rowView;
    }

    /**
     * Slot 0 is the walk header, slot 1 the walk details row and slot 2 the footer, whose end flag
     * is 1 only for the route's last section. Direction receives the row's absolute list position,
     * which is later compared with selectedIndex.
     */
    private ConnectionRow createWalkRow(Section section, int position, int direction) {
        ConnectionRow row;
        if (position == 0) {
            row = new ConnectionRow(this, 4); }
        else if (position == 2) {
            row = new ConnectionRow(this, 1);
            if(route.getSections().indexOf(section) == route.getSections().size() - 1) {
                row.setEndFlag(1); }
            else {
                row.setEndFlag(0); } }
        else {
            row = new ConnectionRow(this, 2); }
        row.setData(section);
        row.setDirection(direction);
        return row;
    }

    /**
     * Slot 0 is the header and slot passed-stops + 1 is the footer. The slots in between carry the
     * passed stop at slot - 1 and keep the slot as rowIndex. The position flag is 0 for the first
     * stop, 1 for the last and 2 otherwise; with a single passed stop the first check wins, so
     * that stop is flagged 0.
     */
    private ConnectionRow createJourneyRow(Section section, int position, int direction) {
        ConnectionRow row;
        if (position == 0) {
            row = new ConnectionRow(this, 0);
            row.setData(section); }
        else if (position == section.getPassList().size() + 1) {
            row = new ConnectionRow(this, 1);
            row.setData(section);
            if (route.getSections().indexOf(section) == route.getSections().size() - 1) {
                row.setEndFlag(1); }
            else {
                row.setEndFlag(0); } }
        else {
            row = new ConnectionRow(this, 3);
            row.setData(section.getPassList().get(position - 1));
            row.setRowIndex(position);
            if(position == 1) {
                row.setPosition(0); }
            else if(position == section.getPassList().size()) {
                row.setPosition(1); }
            else {
                row.setPosition(2); } }
        row.setDirection(direction);
        return row;
    }

    public int getSelectedIndex() {
        return selectedIndex; 
    }

    private View bindHeader(View convertView, ConnectionRow row) {
        // Header rows hold the section itself, which must be a RouteConnection whose first
        // attribute is a LineInfo.
        RouteConnection routeConnection = (RouteConnection) row.getData();
        TextView tv = (TextView) convertView.findViewById(Id.cd_header_label);
        TextView lefttv = (TextView) convertView.findViewById(Id.cd_header_left_label);
        ImageView vehicleImage = (ImageView) convertView.findViewById(Id.con_det_head_img);
        LineInfo lineInfo = (LineInfo) routeConnection.getAttributes().get(0);
        String vehicleName;
        String shortName = lineInfo.getShortLabel();
        // An unspecified transport mode uses the unknown-vehicle text instead of the line's short
        // label.
        if (routeConnection.getRoute().getTransportMode() == TransportType.NotSpecified) {
            vehicleName = context.getResources().getString(StringIds.osm_info_unknown_vehicle); }
        else {
            vehicleName = shortName; }
        // Names longer than five characters go to the long label and hide the left label; shorter
        // ones go into the left label.
        if (vehicleName.length() > 5) {
            TextView longLineTv = (TextView) convertView.findViewById(Id.cd_header_longlabel);
            lefttv.setText(new String(""));
            longLineTv.setText(vehicleName);
            longLineTv.setVisibility(View.VISIBLE);
            lefttv.setVisibility(TextView.GONE); }
        else {
            lefttv.setText(shortName); }
        // The line colour is read as a hex string without the '#'. A value Color.parseColor
        // rejects is logged, and the background stays as it was.
        try {
            lefttv.setBackgroundColor(Color.parseColor("#" + lineInfo.getColor())); } 
        catch (Exception e) {
            TafLog.info("ConnectionDetail", "FARBE: " + lineInfo.getColor()); }
        tv.setText(lineInfo.getLabel());
        
        String icon = lineInfo.getIcon();
        if (icon != null && !icon.equals("")) {
            vehicleImage.setVisibility(View.VISIBLE);
            setIcon(icon, vehicleImage); }
        return convertView;
    }

    private View bindWalk(View convertView, ConnectionRow row){
        TextView tv = (TextView) convertView.findViewById(Id.cd_header_label);
        TextView lefttv = (TextView) convertView.findViewById(Id.cd_header_left_label);
        lefttv.setText(""); 
        lefttv.setBackgroundResource(Drawables.icon_walk);
        tv.setText(resources.getString(StringIds.text_walk));
        return convertView; 
    }

    private View bindFooter(View convertView, ConnectionRow row) {
        Section section = (Section)row.getData();
        // Identity comparison with the section chosen by selectConnection.
        boolean door = section == selected?true:false;
        TextView tv = (TextView)convertView.findViewById(Id.cd_footer_label);
        // End flag 0 marks any section before the last. There a walk footer gets the get-in text,
        // any other footer the change text, and the selected section also shows the attention
        // icon. The last section's footer gets the get-out text.
        if (row.getEndFlag() == 0) {
            if ((!(section == null))) {
                if(section.getType().trim().toLowerCase().equals("walk")) {
                    tv.setText(resources.getString(StringIds.text_connection_get_in));
                }
                else{
                    tv.setText(resources.getString(StringIds.text_connection_change));
                }
            }
            if(door){
                ((ImageView)convertView.findViewById(Id.attention_image_view)). setVisibility(View.VISIBLE);
            }
        }
        else {
            tv.setText(resources.getString(StringIds.text_connection_get_out));
        }
        return convertView;
    }

    private View bindConnectionRow(View convertView, ConnectionRow row, int position) {
        Section section = (Section)row.getData();
        // The first passed stop of a walk section must be a TripLeg, or the cast for this log line
        // fails.
        logMessage("WALK " + ((TripLeg) section.getPassList().get(0)).getStartIndex() + " name=" + ((Station) section.getPassList().get(0)).getName());
        View viewContainer = convertView.findViewById(Id.cd_row_label_container);
        TextView rowView = (TextView)convertView.findViewById(Id.cd_row_label);
        TextView lefttv = (TextView)convertView.findViewById(Id.cd_row_left_label);
        lefttv.setText(section.getDeparture().getDeparture());
        String distanceInfo = section.getWalkDistance() == null ? resources.getString(StringIds.unknown) : section.getWalkDistance();
        String durationInfo = section.getWalkDuration() == null ? resources.getString(StringIds.unknown) : section.getWalkDuration();
        // direction holds this row's list position, so only the row at selectedIndex is
        // highlighted.
        if (row.getDirection() == this.selectedIndex) {
            viewContainer.setBackgroundColor(context.getResources().getColor(ResourceColor.ixrolor_orange)); }
        String label = "";
        // The distance and duration lines are each added only when present and are joined by a
        // newline. Both present give two lines; neither gives an empty label.
        if (section.getWalkDistance() != null) {
            label = resources.getString(StringIds.text_journey_distance) + " " + distanceInfo + " " + resources.getString(StringIds.text_journey_distance_unit); }
        if (section.getWalkDuration() != null) {
            if (label.length() > 0) {
                label += "\n"; }
            label += resources.getString(StringIds.text_journey_duration) + " " + durationInfo + " " + resources.getString(StringIds.text_journey_duration_unit); }
        rowView.setText(label);
        return convertView;
    }

    private View bindJourneyRow(View convertView, ConnectionRow row, int position) {
        TripLeg tripLeg = (TripLeg) row.getData();
        View viewContainer = convertView.findViewById(Id.cd_row_label_container);
        TextView rowView = (TextView) convertView.findViewById(Id.cd_row_label);
        TextView lefttv = (TextView) convertView.findViewById(Id.cd_row_left_label);
        logMessage("JOURNEY " + tripLeg.getStartIndex() + " name=" + tripLeg.getName());
        // The last stop (position flag 1) shows its arrival time; every other stop shows its
        // departure time.
        if (row.getPosition() != 1) {
            lefttv.setText(tripLeg.getDeparture()); } 
        else {
            lefttv.setText(tripLeg.getArrival()); }
        if (row.getDirection() == this.selectedIndex) {
            viewContainer.setBackgroundColor(context.getResources().getColor(ResourceColor.ixrolor_orange)); }
        rowView.setText(tripLeg.getName());
        View container = convertView.findViewById(Id.cd_row_container);
        TextView leftRowView = (TextView) convertView.findViewById(Id.cd_row_left_label);
        // rowIndex starts at 1, so the first passed stop gets the odd background and the stops
        // alternate from there.
        if (row.getRowIndex() % 2 == 0) {
            container.setBackgroundResource(Drawables.bg_cell_arr_dep_even);
            leftRowView.setBackgroundResource(Drawables.bg_cell_arr_dep_even_left); }
        else {
            container.setBackgroundResource(Drawables.bg_cell_arr_dep_odd);
            leftRowView.setBackgroundResource(Drawables.bg_cell_arr_dep_odd_left); }
        return convertView;
    }

    @Override
    public int getCount() {
        return count; 
    }
}
