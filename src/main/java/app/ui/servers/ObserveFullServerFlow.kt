package app.ui.servers

import w7.r_2

/**
 * Each requestKey handed to the block is decoded and shown by ServerFetchFullData.
 */
suspend fun ObserveFullServerFlow(activity: ServerActivity) {
    r_2.a(r_2.b(activity.viewModel.value.getOperatorsFull())) { requestKey: String ->
        ServerFetchFullData(activity, requestKey)
    }
}
