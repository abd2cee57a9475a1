/*
 * Navigation service that adds nothing of its own to DefaultEasyNavService.
 */
package de.tormetra.smartway.p.navigation;

import de.tormetra.navigation.service.DefaultEasyNavService;

public class NavService extends DefaultEasyNavService {
}
