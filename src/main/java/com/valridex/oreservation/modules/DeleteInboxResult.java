/*
 * Empty Serializable result type that carries no fields.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

public class DeleteInboxResult implements Serializable {
}
