/*
 * Builds one Route from XML track text by walking pull-parser events once. Start tags open a
 * segment or track point and record its attributes. End tags commit them: a closed segment is
 * added to the route, a departure or arrival becomes a RoutePoint from its station and the last
 * parsed time, and a closed point is added to the open segment. Local variables carry this state
 * between events. Checked and runtime exceptions reach the caller as RouteParseException.
 */
package de.ixrolor.navigation.types.route;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/*
 * Class for parsing XML routes. Operates event by event on a pull parser,
 * with a very simple state machine.
 */
public class RouteXmlParser
{
	// pattern for matching the date string
	private static SimpleDateFormat timeFormat;
	
	static 
	{
		// The quoted Z is matched literally, so the UTC zone set below decides how the timestamp
		// is read.
		timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Parses a route from string 
	 * @param str source string
	 * @return parsed route
	 * @throws RouteParseException if the route cannot be parsed
	 */
	public Route parse(String str) throws RouteParseException
	{
		try
		{
			// Cleared at every start tag, so at an end tag it holds the last text seen since then,
			// or null.
			String tagText = null;
			Route route = null;
			RouteStep step = null;
			RouteStepPoint segmentPoint = null;
			// Set by a time element and read when the enclosing departure or arrival closes.
			long depTime = 0;
			boolean depActual = false;
			String stopId = null;
			
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
		    XmlPullParser parser = pullParserFactory.newPullParser();

		    // The bytes use the platform default charset, and the null encoding lets the parser
		    // detect one itself.
		    parser.setInput(new ByteArrayInputStream(str.getBytes()), null);
			
			int evtType = parser.getEventType();
			
			// A document without any trk element leaves route null, so the verify call after the
			// loop throws and the last catch reports it.
			while (evtType != XmlPullParser.END_DOCUMENT)
			{
				switch (evtType) 
				{
				case XmlPullParser.START_TAG:
					if (parser.getName().compareTo("trk") == 0)
					{
						if (route != null)
							throw new RouteParseException("Multiple tracks in one file is not supported");
						
						route = new Route();
						tagText = null;
					}
					else if (parser.getName().compareTo("trkseg") == 0)
					{
						if (step != null)
							throw new RouteParseException("Route segment not closed");
						
						step = new RouteStep();
						tagText = null;
						
						String transfer = parser.getAttributeValue(null, "transfer");
						// Only the exact value "true" marks the step highlighted; a missing or
						// other value leaves it false.
						step.setHighlighted(transfer != null && transfer.equals("true"));
					}
					else if (parser.getName().compareTo("departure") == 0)
					{
						tagText = null;
						stopId = parser.getAttributeValue(null, "station");
					}
					else if (parser.getName().compareTo("arrival") == 0)
					{
						tagText = null;
						stopId = parser.getAttributeValue(null, "station");
					}
					else if (parser.getName().compareTo("time") == 0)
					{
						tagText = null;
						String attrValue = parser.getAttributeValue(null, "actual");
						depActual = (attrValue != null && attrValue.equals("true"));
						depTime = 0;
					}
					else if (parser.getName().compareTo("mot") == 0)
					{
						tagText = null;
						if (step == null)
							throw new RouteParseException("'mot' outside of a segment");
						
						String mode = parser.getAttributeValue(null, "type");
						// Only type is required; line and direction are passed on as null when
						// absent.
						if (mode == null)
							throw new RouteParseException("'mot' not specified for a segment");
						
						step.setTransportModeByName(mode);
						step.setLineName(parser.getAttributeValue(null, "line"));
						step.setLabel(parser.getAttributeValue(null, "direction"));
					}
					else if (parser.getName().compareTo("trkpt") == 0)
					{
						tagText = null;
						if (segmentPoint != null) 
							throw new RouteParseException("track point not closed");
						
						if (step == null)
							throw new RouteParseException("track point outside of a segment");
						
						String lat = parser.getAttributeValue(null, "lat");
						String lon = parser.getAttributeValue(null, "lon");
						if (lat == null || lon == null)
							throw new RouteParseException("missing latitude or longitude for track point"); 
						
						// Non-numeric coordinates make parseDouble throw, which the last catch
						// turns into a RouteParseException.
						segmentPoint = new RouteStepPoint(Double.parseDouble(lat), Double.parseDouble(lon));
					}
					else 
						tagText = null;
					break;
				
				// Whitespace between tags also arrives here and overwrites tagText.
				case XmlPullParser.TEXT:
					tagText = parser.getText();
					break;
					
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("trk"))
					{
						if (route == null)
							throw new RouteParseException("unmatched track end tag");
					}
					else if (parser.getName().equals("trkseg"))
					{
						if (step == null) 
							throw new RouteParseException("unmatched segment end tag");
						// Steps are added in document order as their segments close.
						route.addStep(step);
						step = null;
						
					}
					else if (parser.getName().equals("departure"))
					{
						if (step == null) 
							throw new RouteParseException("unmatched segment end tag");
						// Uses the station from the start tag and the last parsed time; the name
						// stays empty.
						step.setDeparture(new RoutePoint(stopId, "", depTime, depActual));
					}
					else if (parser.getName().equals("arrival"))
					{
						if (step == null) 
							throw new RouteParseException("unmatched segment end tag");
						step.setArrival(new RoutePoint(stopId, "", depTime, depActual));
					}
					else if (parser.getName().equals("time"))
					{
						if (tagText == null)
							throw new RouteParseException("no text for time tag");
						
						try {
							// Yields milliseconds since the epoch; text that does not match the
							// pattern fails the whole parse.
							depTime = timeFormat.parse(tagText).getTime();
						} catch (ParseException e) {
							throw new RouteParseException("failed to parse time tag");
						}
					}
					else if (parser.getName().equals("trkpt"))
					{
						if (segmentPoint == null) 
							throw new RouteParseException("unmatched trackpoint end tag");
						if (step == null)
							throw new RouteParseException("trackpoint end tag outside of a segment");
						step.addPoint(segmentPoint);
						segmentPoint = null;
					}
					break;
				}
				
				evtType = parser.next();
			}
			
			// verify runs once, after the whole document has been read.
			route.verify();
			return route;
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			throw new RouteParseException("File not found" + e.getMessage());
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			throw new RouteParseException("Parser exception: " + e.getMessage());
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			throw new RouteParseException("I/O exception: " + e.getMessage());
		}
		catch (RouteParseException e) 
		{
			e.printStackTrace();
			// The exception is wrapped again, so its message gains a "Parser exception: " prefix.
			throw new RouteParseException("Parser exception: " + e.getMessage());
		}
		catch (Exception e) 
		{
			// Runtime failures, such as a bad number or a missing route, also end as
			// RouteParseException.
			e.printStackTrace();
			throw new RouteParseException("Parser exception: " + e.getMessage());
		}
	    
	}
}
