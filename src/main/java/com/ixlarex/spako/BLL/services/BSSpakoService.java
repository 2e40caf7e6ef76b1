/*
 * Injectable service with no state or behaviour beyond an empty constructor.
 */
package com.ixlarex.spako.BLL.services;

import javax.inject.Inject;

public class BSSpakoService {
    @Inject
    public BSSpakoService() {
    }
}
