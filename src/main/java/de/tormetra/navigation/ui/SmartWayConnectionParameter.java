/*
 * After the base onCreate, hands the connection type layout id to setupTypeLayout inherited from
 * ConnectionParameter.
 */
package de.tormetra.navigation.ui;

import android.os.Bundle;

import de.ixrolor.ui.connection.ConnectionParameter;
import de.tormetra.navigation.resources.Id;

public class SmartWayConnectionParameter extends ConnectionParameter {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setupTypeLayout(Id.connection_parameter_type_layout);
	}

}
