package de.ixrolor.journey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One journey option; sections holds Section objects in the order of the JSON array.
 */
public class Connection
{
    /** ID of the connection */
    private String id;
    
    /** Date of the connection */
    private String date;
    
    /** Duration of the connection */
    private String duration;
    
    /** Number of necessary transfers */
    private String numberOfTransfers;
    
    /** Arrival station */
    private Station arrival;
    
    /** Departure station */
    private Station departure;
    
    /** List of all sections */
    private ArrayList sections;
    
    /** Is it the fastest connection? */
    private boolean fastestConnection;
    
    /** Does it have the least changes? */
    private boolean leastChanges;
    
    /** The link (URL) to the ticket list */
    private String ticketListLink;
    
    /** Extra field */
    private Object extra;
    
    /**
     * Parses the JSON object
     * 
     * @param connectionObject
     *            Connection object to be parsed
     * @return boolean Result: <code>true</code> if succeeded; else <code>false</code>
     */
    public boolean parse(JSONObject connectionObject)
    {
        Station station = null;
        ArrayList<Section> sections = null;
        
        // Fetch the fields from the object
        String id = connectionObject.optString("id");
        String date = connectionObject.optString("date");
        String duration = connectionObject.optString("duration");
        String numberOfTransfers = connectionObject.optString("numberOfTransfers");
        boolean fastestConnection = connectionObject.optBoolean("fastestConnection");
        boolean leastChanges = connectionObject.optBoolean("hasLeastChanges");
        String ticketListLink = connectionObject.optString("ticketListLink");

        // Create a new station object
        station = new Station();
        
        // Parse arrival station (ID or geographical position)
        if (connectionObject.has("arrivalStation"))
        {
            station.parse(connectionObject.optJSONObject("arrivalStation"), "ID");
        }
        else if (connectionObject.has("arrivalAddress"))
        {
            station.parse(connectionObject.optJSONObject("arrivalAddress"), "GEO");
        }
        
        // Keep the arrival station
        Station arrival = station;
        
        // A fresh Station keeps the departure data from overwriting the object already held in
        // arrival.
        station = new Station();
        
        // Parse departure station (ID or geographical position)
        if (connectionObject.has("departureStation"))
        {
            station.parse(connectionObject.optJSONObject("departureStation"), "ID");
        }
        else if (connectionObject.has("departureAddress"))
        {
            station.parse(connectionObject.optJSONObject("departureAddress"), "GEO");
        }
        
        // Keep the departure station
        Station departure = station;
        
        // JSON array containing the sections
        JSONArray sectionList = connectionObject.optJSONArray("sections");
        // After a successful parse sections is never null; a missing "sections" array gives an
        // empty list.
        sections = new ArrayList<Section>();
        
        // Iterate over the sections and parse it
        if (sectionList != null)
        {
            int sectionListLength = sectionList.length();
            for (int i = 0; i < sectionListLength; i++)
            {
                Section section = new Section();
                
                // Parse section
                if (section.parse(sectionList.optJSONObject(i)) == false)
                {
                    // One failing section aborts the whole parse. Because the setters run only
                    // after the loop, this Connection keeps its previous values.
                    return false;
                }
                else
                {
                    // Set section's index
                    section.setIndex(i);
                    
                    // Add section to the section's list of this connection
                    sections.add(section);
                }
            }
        }
        
        // Set the parsed attributes in the current Connection object
        setId(id);
        setDate(date);
        setDuration(duration);
        setNumberOfTransfers(numberOfTransfers);
        setFastestConnection(fastestConnection);
        setLeastChanges(leastChanges);
        setTicketListLink(ticketListLink);
        setArrival(arrival);
        setDeparture(departure);
        setSections(sections);
        
        return true;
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
    
    public void setSections(ArrayList sections)
    {
        this.sections = sections;
    }
    
    public ArrayList<Section> getSections()
    {
        return sections;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getDuration()
    {
        return duration;
    }
    
    public void setNumberOfTransfers(String numberOfTransfers)
    {
        this.numberOfTransfers = numberOfTransfers;
    }

    public String getNumberOfTransfers()
    {
        return numberOfTransfers;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    public String getDate()
    {
        return date;
    }
    
    public void setFastestConnection(boolean fastestConnection)
    {
        this.fastestConnection = fastestConnection;
    }
    
    public boolean isFastestConnection()
    {
        return fastestConnection;
    }
    
    public void setLeastChanges(boolean leastChanges)
    {
        this.leastChanges = leastChanges;
    }
    
    public boolean isLeastChanges()
    {
        return leastChanges;
    }
    
    public void setTicketListLink(String ticketListLink)
    {
        this.ticketListLink = ticketListLink;
    }
    
    public String getTicketListLink()
    {
        return ticketListLink;
    }
    
    /**
     * parse never touches extra; it holds whatever a caller set.
     */
    public Object getExtra()
    {
        return extra;
    }

    public void setExtra(Object extra)
    {
        this.extra = extra;
    }
}
