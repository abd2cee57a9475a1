package de.ixrolor.baselib.logic.location;

import android.content.Context;
import android.location.Address;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom Geocoder, extending the BonusPack geocoder but overriding the
 * address building to make it capable of parsing the details of the address we
 * need. Addresses are built by the given {@link GeocoderTaskHelper}.
 */
class AddressParserGeocoder extends org.osmdroid.bonuspack.location.a_2 {

    final GeocoderTaskHelper helper;
    private final Locale locale;

    /**
     * bonusLocale goes to the superclass, and helperLocale is used when building each Address.
     * createGeocoder passes the same locale for both.
     */
    AddressParserGeocoder(GeocoderTaskHelper helper, Context context,
            Locale bonusLocale, Locale helperLocale) {
        super(context, bonusLocale);
        this.helper = helper;
        this.locale = helperLocale;
    }

    @Override
    protected Address a(JSONObject result) throws JSONException {
        return helper.buildAddress(result, locale);
    }

}
