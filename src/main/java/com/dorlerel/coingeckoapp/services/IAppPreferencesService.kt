/*
 * Read-only view of the current currency and language codes, implemented by both preference
 * classes.
 */
package com.dorlerel.coingeckoapp.services

interface IAppPreferencesService {
   val currency: String
   val language: String
}
