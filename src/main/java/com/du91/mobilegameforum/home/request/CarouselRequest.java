/*
 * Content-protocol request for the carousel list that always sends carousel_id 2. parseResponse
 * wraps the raw response in a CarouselParser, which is what the carousel callback receives.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.CarouselParser;
import com.du91.mobilegameforum.net.ContentProtocol;

public final class CarouselRequest extends ContentProtocol {

    private CarouselRequest(Context context) {
        super(context, "https://content-api.example/v1/carousel/list");

        addIntParam("carousel_id", 2);
    }

    public static CarouselRequest create(Context context) {
        return new CarouselRequest(context);
    }

    @Override protected final Object parseResponse(Object obj) {
        CarouselParser parser = new CarouselParser();
        parser.parse(obj);
        return parser;
    }
}
