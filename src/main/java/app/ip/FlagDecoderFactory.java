/*
 * A Coil decoder factory that turns a fetched source into an SvgDecoder. The variant value only
 * selects which branch runs. Every branch checks the same three arguments and builds the decoder
 * from the result's source and the request options, including the trailing branch for values
 * outside 0 to 4. As a result, the returned decoder does not depend on variant.
 */
package app.ip;

import com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity;

import coil.ImageLoader;
import coil.decode.Decoder;
import coil.decode.SvgDecoder;

import coil.fetch.SourceResult;

import checks.DebugUtils;

import coil.request.Options;


public final class FlagDecoderFactory implements Decoder.Factory {
	/**
	 * Branch selector. Any int is accepted, and values other than 0 to 4 use the trailing branch
	 * after the switch.
	 */
	public final int variant;
	
	public FlagDecoderFactory(int i) {
		this.variant = i;
	}
	
	
	@Override
	public final Decoder create(SourceResult result, Options options, ImageLoader meta) {
		switch (variant) {
			case 0: {
				int tag = ConnectionStatusActivity.TAG;
				DebugUtils.checkParameter("result", result);
				DebugUtils.checkParameter("options", options);
				DebugUtils.checkParameter("<anonymous parameter 2>", meta);
				// Source and options are passed through unchanged; the SvgDecoder reads the
				// fetched data from result.getSource().
				return new SvgDecoder(result.getSource(), options);
			}
			case 1: {
				DebugUtils.checkParameter("result", result);
				DebugUtils.checkParameter("options", options);
				DebugUtils.checkParameter("<anonymous parameter 2>", meta);
				return new SvgDecoder(result.getSource(), options);
			}
			case 2: {
				DebugUtils.checkParameter("result", result);
				DebugUtils.checkParameter("options", options);
				DebugUtils.checkParameter("<anonymous parameter 2>", meta);
				return new SvgDecoder(result.getSource(), options);
			}
			case 3:
				DebugUtils.checkParameter("result", result);
				DebugUtils.checkParameter("options", options);
				DebugUtils.checkParameter("<anonymous parameter 2>", meta);
				return new SvgDecoder(result.getSource(), options);
			case 4:
				DebugUtils.checkParameter("result", result);
				DebugUtils.checkParameter("options", options);
				DebugUtils.checkParameter("<anonymous parameter 2>", meta);
				return new SvgDecoder(result.getSource(), options);
		}
		// Reached for any variant outside 0 to 4. It produces the same decoder as the cases above.
		DebugUtils.checkParameter("result", result);
		DebugUtils.checkParameter("options", options);
		DebugUtils.checkParameter("<anonymous parameter 2>", meta);
		return new SvgDecoder(result.getSource(), options);
	}
}
