package de.ixrolor.journey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Section
{
    /** Description */
    private String description;

    /** Arrival station */
    private Station arrival;

    /** Departure station */
    private Station departure;

    /** List of attributes */
    private ArrayList attributes;

    /** List of passes */
    private ArrayList passList;

    /** List of passes (first and last) */
    private ArrayList endStations;

    /** Type of the section */
    private String type;

    /** Walking time */
    private String walkDuration;

    /** Walking length */
    private String walkDistance;

    private int index;
    
    private boolean hasIntermediateStops = false;

    public boolean parse(JSONObject sectionObject)
    {
        try
        {
            // Fetch attributes
            String type = sectionObject.optString("sectionType");
            // The fallback text is used only when sectionDescription is absent.
            String description = sectionObject.optString("sectionDescription",
                        "Anmeldung unter der \n Tel.-Nr.: 01234/567-8900 \n oder beim Fahrpersonal der");

            // Create a new station object
            Station station = new Station();

            // Parse arrival station (ID or geographical position)
            if (sectionObject.has("arrivalStation"))
            {
                // getJSONObject throws if the value is not an object, which fails the whole
                // section parse.
                station.parse(sectionObject.getJSONObject("arrivalStation"), "ID");
            }
            else if (sectionObject.has("arrivalAddress"))
            {
                station.parse(sectionObject.getJSONObject("arrivalAddress"), "GEO");
            }

            // Keep the arrival station
            Station arrival = station;

            // A new object so the departure parse does not overwrite arrival.
            station = new Station();

            // Parse departure station (ID or geographical position)
            if (sectionObject.has("departureStation"))
            {
                station.parse(sectionObject.getJSONObject("departureStation"), "ID");
            }
            else if (sectionObject.has("departureAddress"))
            {
                station.parse(sectionObject.getJSONObject("departureAddress"), "GEO");
            }

            Station departure = station;

            // Set section's data
            setType(type);
            setDescription(description);
            setArrival(arrival);
            setDeparture(departure);

            // Check if the section is a JOURNEY section
            if (type.equals("JOURNEY"))
            {
                JSONArray attributeList = sectionObject.getJSONArray("connectionSectionAttributes");
                attributes = new ArrayList();
                int attributeListLength = attributeList.length();

                // Parse all attributes from the connectionSectionAttributes array
                for (int i = 0; i < attributeListLength; i++)
                {
                    LineInfo attribute = new LineInfo();
                    // The LineInfo result is not checked; an entry that failed to parse is still
                    // added with null fields.
                    attribute.parse(attributeList.getJSONObject(i));
                    attributes.add(attribute);
                }

                // Parse the passes
                JSONArray stations = sectionObject.getJSONArray("passList");
                this.passList = new ArrayList();
                int stationLength = stations.length();

                for (int j = 0; j < stationLength; j++)
                {
                    station = new Station();
                    station.parse(stations.getJSONObject(j), "ID");
                    passList.add(station);
                }

                // Start and end count as stops: 3 entries give one intermediate stop and true, 2
                // entries give false.
                if (stationLength > 2)
                {
                    hasIntermediateStops = true;
                }
                
                // Holds the first and last pass-list entries; with a single stop both are the same
                // Station. An empty passList fails the section parse.
                if (stationLength == 0)
                {
                    return false;
                }
                endStations = new ArrayList();
                endStations.add(passList.get(0));
                endStations.add(passList.get(stationLength - 1));
            }
            else if (type.equals("WALK"))
            {
                // The section is a WALK section
                // Parse walking time and walking length
                String walkDuration = sectionObject.getString("walkDuration");
                String walkDistance = sectionObject.getString("walkDistance");

                // Set the parsed data in the section object
                setWalkDuration(walkDuration);
                setWalkDistance(walkDistance);
            }

            return true;
        }
        catch (JSONException jex)
        {
            jex.printStackTrace();
            return false;
        }
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setArrival(Station station)
    {
        this.arrival = station;
    }

    public Station getArrival()
    {
        return arrival;
    }

    public void setDeparture(Station station)
    {
        this.departure = station;
    }

    public Station getDeparture()
    {
        return departure;
    }

    public void setAttributes(ArrayList attributes)
    {
        this.attributes = attributes;
    }

    public ArrayList getAttributes()
    {
        return attributes;
    }

    public void setPassList(ArrayList passList)
    {
        this.passList = passList;
    }

    public ArrayList getPassList()
    {
        return passList;
    }
    
    /**
     * For sections other than JOURNEY both lists are null, so either mode returns null.
     */
    public ArrayList getStops(boolean simplifiedMode)
    {
        // Simplified mode returns only the first and last stop
        if (!simplifiedMode)
        {
            return passList;
        }
        else
        {
            return endStations;
        }
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setWalkDuration(String time)
    {
        this.walkDuration = time;
    }

    public String getWalkDuration()
    {
        return walkDuration;
    }

    public void setWalkDistance(String length)
    {
        this.walkDistance = length;
    }

    public String getWalkDistance()
    {
        return walkDistance;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }
    
    public boolean hasIntermediateStops()
    {
        return hasIntermediateStops;
    }
}
