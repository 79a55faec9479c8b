/*
 * Gson-mapped point summary whose inner Result keeps raw counters and derives totals through
 * hand-written getters. getExtinctionEtcPoint and getUsedEtcPoint each run setEtc first, which
 * writes one of two stored fields, so their values come from those calls.
 */
package com.veltelix.jinbu.util.retrofit.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PointHistory {
    public class Result {
        int extinctionEtcPoint = 0;
        int usedEtcPoint = 0;

        @SerializedName("currentPoint") int currentPoint = 0;
        public int getCurrentPoint() { return currentPoint; }

        @SerializedName("expiredAtNextMonth") int expiredAtNextMonth = 0;
        @SerializedName("expiredPoint") int expiredPoint = 0;
        @SerializedName("totalPoint") int totalPoint = 0;
        @SerializedName("raffleUsed") int raffleUsed = 0;
        @SerializedName("shopUsed") int shopUsed = 0;
        @SerializedName("game") int game = 0;
        @SerializedName("gameShop") int gameShop = 0;
        @SerializedName("gameReward") int gameReward = 0;
        @SerializedName("tnk") int tnk = 0;
        @SerializedName("iga") int iga = 0;
        @SerializedName("recommendPoint") int recommendPoint = 0;
        @SerializedName("teamRegister") int teamRegister = 0;

        /**
         * Adds teamRegister and gameReward on top of totalPoint, e.g. 100 + 5 + 20 = 125.
         */
        public int getTotal() {
            return totalPoint + teamRegister + gameReward;
        }

        public int getRaffleUsed() {
            return raffleUsed;
        }

        /**
         * Counts gameShop through getShopUsed, so raffle 10, shop 5 and gameShop 3 give 18.
         */
        public int getUsedCash() {
            return getRaffleUsed() + getShopUsed();
        }

        public int getShopUsed() {
            return shopUsed + gameShop;
        }

        public int getExpiredPoint() {
            return expiredPoint;
        }

        public int getExpiredAtNextMonth() { return expiredAtNextMonth; }

        /**
         * Strips the tnk, iga, reward and recommendation parts from totalPoint: 100 - (10 + 5 + 20
         * + 5) = 60.
         */
        public int getStep() {
            return getTotalPoint() - (getTnk() + getIga() + getGameReward() + getRecommendPoint());
        }

        public int getExtinctionEtcPoint() {
            setEtc();
            // The flipped value is stored in the field itself, not just returned.
            if (extinctionEtcPoint < 0) {
                extinctionEtcPoint *= -1;
            }
            return extinctionEtcPoint;
        }

        public int getUsedEtcPoint() {
            setEtc();
            // Returns the negated field, so a setEtc result of 120 comes back as -120.
            return usedEtcPoint * -1;
        }

        /**
         * The step plus its removed parts sums back to totalPoint, and gameShop enters once via
         * getShopUsed. Only one field changes per call, neither is reset, and equality with
         * currentPoint changes nothing.
         */
        public void setEtc() {
            // With totalPoint 100, raffleUsed 10, shopUsed 5, gameShop 3 and game 2 this is 120.
            int usedPoint = getStep() + getTnk() + getIga() + getGameReward() + getRecommendPoint() + getRaffleUsed() + getShopUsed() + getGame();

            // Against currentPoint 50, 120 is larger and lands in usedEtcPoint; against 150 it
            // would land in extinctionEtcPoint.
            if(usedPoint < getCurrentPoint()) {
                extinctionEtcPoint = usedPoint;
            } else if(usedPoint > getCurrentPoint()) {
                usedEtcPoint = usedPoint;
            }
        }

        public int getTotalPoint() {
            return totalPoint;
        }

        public int getGame() {
            return game;
        }

        public int getGameShop() {
            return gameShop;
        }

        public int getGameReward() {
            return gameReward;
        }

        public int getRecommendPoint() {
            return recommendPoint;
        }

        /**
         * The only public view of tnk and iga, whose own getters are private.
         */
        public int getFreeCash() {
            return getTnk() + getIga();
        }

        private int getTnk() {
            return tnk;
        }

        private int getIga() {
            return iga;
        }
    }

    @SerializedName("result") private Result result;
    @SerializedName("error") private java.lang.Error error;
}
