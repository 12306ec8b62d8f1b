/*
 * Serializable set of three platform flags, read to show platform icons.
 */
package com.mobile.newssport.models

import java.io.Serializable

class MobileApplicationsModel(
    var ios: Boolean,
    var android: Boolean,
    var windows: Boolean
) : Serializable
