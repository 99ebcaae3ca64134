package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Marker type with no fields. Any instance of it carries no data.
 */
public class SetArrivalResult implements Serializable {
}
