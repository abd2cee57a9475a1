package de.ixrolor.journey;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Station implements Place
{
	/** Arrival time */
	private String arrival;

	/** Departure time */
	private String departure;

	/** The station's name */
	private String name;

	/** An identifier for the station. */
	private String hafasId;

	/** The latitude of the station */
	private String latitude;

	/** The longitude of the station */
	private String longitude;

	/** The type of the station ("ID" for a normal station, "GEO" for a geographical position). */
	private String type;

	/**
	 * typeCheck must be "ID" or "GEO"; any other value returns false and changes nothing. type is
	 * set before the required reads, so a missing key returns false with only type updated.
	 */
	public boolean parse(JSONObject stationObject, String typeCheck)
	{
		try
		{
			// Check if a normal station object or only geographical info
			if (typeCheck.equals("ID") || typeCheck.equals("GEO"))
			{
				// Fetch and parse attributes
				setType(typeCheck);
				String arrival = stationObject.optString("arrival");
				String departure = stationObject.optString("departure");
				// latitude, longitude and a station's name are required; arrival, departure and an
				// address's name are optional.
				String latitude = stationObject.getString("latitude");
				String longitude = stationObject.getString("longitude");
				String name = typeCheck.equals("GEO") ? stationObject.optString("name") : stationObject.getString("name");

				// Get station id if typeCheck is "ID"
				if (typeCheck.equals("ID"))
				{
					String hafasId = stationObject.optString("hafasID");

					// An empty hafasID is skipped, so hafasId keeps its earlier value, which is
					// null on a new Station.
					if (hafasId != null && !hafasId.equals(""))
					{
						setHafasId(hafasId);
					}
				}

				// Missing or empty times are stored as "n/a", so they are never null after a
				// successful parse.
				if (arrival != null && !arrival.equals(""))
				{
					setArrival(arrival);
				}
				else
				{
					setArrival("n/a");
				}

				if (departure != null && !departure.equals(""))
				{
					setDeparture(departure);
				}
				else
				{
					setDeparture("n/a");
				}

				// Set station's data
				setLatitude(latitude);
				setLongitude(longitude);
				setName(name);

				return true;
			}
		}
		catch (JSONException ex)
		{
			Log.e("JSONException", "STATION", ex);
			return false;
		}

		return false;
	}

	public void setArrival(String arrival)
	{
		this.arrival = arrival;
	}

	public String getArrival()
	{
		return arrival;
	}

	public void setDeparture(String departure)
	{
		this.departure = departure;
	}

	public String getDeparture()
	{
		return departure;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setHafasId(String id)
	{
		this.hafasId = id;
	}

	public String getHafasId()
	{
		return hafasId;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	@Override
	public String getId()
	{
		return hafasId;
	}

	@Override
	public double getLatitude()
	{
		// Throws NullPointerException before parse has set latitude and NumberFormatException for
		// non-numeric text; the same holds for longitude.
		return Double.parseDouble(latitude);
	}

	public String getLatitudeText()
	{
		return latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	@Override
	public double getLongitude()
	{
		return Double.parseDouble(longitude);
	}

	public String getLongitudeText()
	{
		return longitude;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}
}
