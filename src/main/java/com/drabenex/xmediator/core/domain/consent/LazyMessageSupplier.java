/*
 * Builds a log message only when invoked. kind picks one of six formats and sets the type payload
 * is cast to, so payload must match kind or invoke throws ClassCastException. Kinds 0 and 1 hand
 * off to describeConsent and formatName; the others build their strings here.
 */
package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo;
import com.drabenex.xmediator.core.domain.mediation.MediationNames;
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAd;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter;

import io.bidmachine.models.AuctionResult;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class LazyMessageSupplier implements Function0 {

		/**
		 * Values 0 to 4 select explicit cases; any other value, such as 5 or -1, falls to the
		 * onAdExpired branch.
		 */
		public final int kind;

		public final Object payload;

		public LazyMessageSupplier(final Object payload, final int kind) {
			super();
			this.kind = kind;
			this.payload = payload;
		}

		@Override
		public final Object invoke() {
			switch (kind) {
				case (int) 0: {
					final String describeConsent = InMemoryConsentInformationRepository.describeConsent((ConsentInformation) payload);
					return describeConsent;
				}
				case (int) 1: {
					final String formatName = MediationNames.formatName((String) payload);
					return formatName;
				}
				case (int) 2: {
					// Concatenating with an empty string turns a null name into the text null.
					return "" + ((MaxBannerAd) payload).getName() + " onAdClicked";
				}
				case (int) 3: {
					return "~Interstitial onAdBlocked for adUnitId: " + ((TalneTixAdInfo) payload).getAdUnitId();
				}
				case (int) 4: {
					// The map is rendered by its toString, for example "BidToken success: {a=1}".
					return "BidToken success: " + (Map) payload;
				}
				default: {
					final StringBuilder stringBuilder = new StringBuilder("onAdExpired: ");
					final StackInterstitialAdapter slow = (StackInterstitialAdapter) payload;
					// The auction result is read twice. When it is null, both parts print as null,
					// giving "onAdExpired: null-null".
					final AuctionResult auctionResult = slow.interstitialRequest.getAuctionResult();
					final String creativeFormat = auctionResult != null ? auctionResult.getCreativeFormat() : null;
					final StringBuilder stringBuilder2 = stringBuilder.append(creativeFormat).append('-');
					final AuctionResult auctionResult2 = slow.interstitialRequest.getAuctionResult();
					final String id = auctionResult2 != null ? auctionResult2.getId() : null;
					final String string = stringBuilder2.append(id).toString();
					return string;
				}
			}
		}
	}
