/*
 * Gson type token capturing List<OperatorModel> for generic deserialization.
 */
package com.pelderio.v2ray.app.ui.home

import com.pelderio.v2ray.app.dto.OperatorModel
import com.google.gson.reflect.TypeToken

class OperatorListTypeToken : TypeToken<List<OperatorModel>>()
