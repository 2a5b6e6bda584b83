/*
 * Gson TypeToken capturing List<OperatorModel> so JSON can be deserialized generically.
 */
package com.pelderio.v2ray.app.ui.servers

import com.pelderio.v2ray.app.dto.OperatorModel
import com.google.gson.reflect.TypeToken

class ServerActivityFetchDataFullListType : TypeToken<List<OperatorModel>>()
