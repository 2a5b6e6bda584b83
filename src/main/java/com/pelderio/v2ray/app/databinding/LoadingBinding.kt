package com.pelderio.v2ray.app.databinding

/** The loading dialog's binding ([databinding.DialogLoadingBinding]) as app.ads.ProgressAnimator names it. */
typealias LoadingBinding = databinding.DialogLoadingBinding
