/*
 * Gson type token that lets a JSON array be read back as an ArrayList<String>.
 */
package com.pelderio.v2ray.app.ui.splash

import com.google.gson.reflect.TypeToken

class ProfileListTypeToken : TypeToken<ArrayList<String>>()
