package com.valridex.oreservation.modules;

/**
 * Request body of a password change; no screen sends one, so it holds no fields.
 */
public class ChangePasswordpost {
}
