package app.ui.servers

import w7.r_2

/**
 * Each requestKey handed to the block is decoded and shown by ServerFetchData.
 */
suspend fun ObserveServerFlow(activity: ServerActivity) {
    r_2.a(r_2.b(activity.viewModel.value.getOperators())) { requestKey: String ->
        ServerFetchData(activity, requestKey)
    }
}
