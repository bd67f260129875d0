/*
 * Maps integer status codes from the server to named states and back: fromCode reads a code, and
 * toString writes it out as decimal text.
 */
package com.du91.mobilegameforum.gift.model;

public enum GiftStatus {
    OTHER(-1),
    ORDER(0),
    DRAW(1),
    TAO(2),
    END(3),
    VIP(4),
    GUESS(5),
    ORDERED(100),
    DRAWEND(101);

    private int code = 0;

    GiftStatus(int code) {
        this.code = code;
    }

    public static GiftStatus fromCode(int code) {

        // Codes -1 through 5 and 100 return their matching constant; every other value falls back
        // to ORDER.
        return OTHER.code == code ? OTHER :
                ORDER.code == code ? ORDER :
                        DRAW.code == code ? DRAW :
                                TAO.code == code ? TAO :
                                        END.code == code ? END :
                                                VIP.code == code ? VIP :
                                                        GUESS.code == code ? GUESS :
                                                                ORDERED.code == code ? ORDERED : ORDER;

    }

    @Override
    public final String toString (){
        return String.valueOf(this.code);
    }
}
