/*
 * Stores the application object in a static slot during onCreate, for access from anywhere.
 */
package ru.garsalio.app

import android.app.Application

class GarsalioApp : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: GarsalioApp
    }
}
