/*
 * Gson-mapped point history whose Result holds raw per-source point totals and derives totals,
 * used cash, a step remainder and two etc figures from them. Result has no @Data and uses
 * hand-written getters. getExtinctionEtcPoint and getUsedEtcPoint each rerun setEtc, which
 * compares the summed history with currentPoint and writes one of two fields.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PointHistory {
    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

    public class Result {
        /**
         * Both start at 0 and are written only by setEtc; when accumPoint equals currentPoint
         * neither is written, so both getters return 0.
         */
        int extinctionEtcPoint = 0; // currentPoint 가 충분할 때
        int usedEtcPoint = 0; // currentPoint 가 부족할 때
        @SerializedName("currentPoint")
        int currentPoint = 0;
        @SerializedName("expiredAtNextMonth")
        int expiredAtNextMonth = 0;
        @SerializedName("expiredPoint")
        int expiredPoint = 0;
        @SerializedName("totalPoint")
        int totalPoint = 0;
        @SerializedName("raffleUsed") // money out
        int raffleUsed = 0;
        @SerializedName("shopUsed")
        int shopUsed = 0;
        @SerializedName("game")
        int game = 0; // point out
        @SerializedName("gameShop") // money out
        int gameShop = 0;
        @SerializedName("gameReward")
        int gameReward = 0; // point in
        @SerializedName("tnk")
        int tnk = 0; // free cash in
        @SerializedName("iga")
        int iga = 0; // free cash in
        @SerializedName("recommendPoint")
        int recommendPoint = 0; // point in
        @SerializedName("teamRegister")
        int teamRegister = 0; // point in

        public int getCurrentPoint() { return currentPoint; }
        /**
         * Adds teamRegister and gameReward on top of totalPoint; e.g. 100 + 10 + 20 = 130.
         */
        public int getTotal() { return totalPoint + teamRegister + gameReward; }

        public int getRaffleUsed() {
            return raffleUsed;
        }

        /**
         * Counts raffleUsed, shopUsed and gameShop, since getShopUsed already folds gameShop in.
         */
        public int getUsedCash() { return getRaffleUsed() + getShopUsed(); }

        public int getShopUsed() { return shopUsed + gameShop; }
        public int getExpiredPoint() { return expiredPoint; }
        public int getExpiredAtNextMonth() { return expiredAtNextMonth; }

        public int getStep() {
            // Removes tnk, iga, gameReward and recommendPoint from totalPoint; total 100 with 10,
            // 5, 20 and 5 gives 60, and the result can go negative.
            int result = getTotalPoint() - (getTnk() + getIga() + getGameReward() + getRecommendPoint());
            return result;
        }

        public int getExtinctionEtcPoint() {
            setEtc();
            // The sign flip only matters if accumPoint is negative yet still below currentPoint,
            // e.g. -30 against 50 returns 30.
            if (this.extinctionEtcPoint < 0) {
                this.extinctionEtcPoint = this.extinctionEtcPoint * -1;
            }
            return this.extinctionEtcPoint;
        }

        public int getUsedEtcPoint() {
            setEtc();
            // Returns the negated sum: accumPoint 135 against currentPoint 100 stores 135 and
            // returns -135; otherwise it returns 0.
            return this.usedEtcPoint * -1;
        }

        /**
         * getStep subtracts tnk, iga, gameReward and recommendPoint, and this adds them back.
         * accumPoint therefore equals totalPoint + raffleUsed + getShopUsed() + game.
         * With total 100, raffle 10, shop 5, gameShop 0 and game 20, that gives 135.
         */
        public void setEtc() {
            // 1. 걸음 이력
            int step = getStep();
            // 2. tnk, iga
            int tnkIga = getTnk() + getIga();
            // 3. 게임 이력
            int gameReward = getGameReward();
            // +推荐点
            int recommendPoint = getRecommendPoint();

            // point out
            int gameUsed = getGame();
            // money out
            int otherUsed = getRaffleUsed() + getShopUsed();


            int accumPoint = step + tnkIga + gameReward + recommendPoint + (otherUsed + gameUsed);
            if (accumPoint < getCurrentPoint())
                extinctionEtcPoint = accumPoint;
            else if (accumPoint > getCurrentPoint())
                usedEtcPoint = accumPoint;

        }

        public int getTotalPoint() { return this.totalPoint; }
        public int getGame() { return game; }
        public int getGameShop() { return gameShop; }
        public int getGameReward() { return gameReward; }
        public int getRecommendPoint() { return recommendPoint; }
        /**
         * tnk and iga are read only through this sum, getStep and setEtc, as their getters are
         * private.
         */
        public int getFreeCash() { return getTnk() + getIga(); }
        private int getTnk() { return tnk; }
        private int getIga() { return iga; }
    }


}
