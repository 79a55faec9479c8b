/*
 * Declares the view and presenter roles for the raffle winner list screen.
 */
package com.veltelix.jinbu.view.raffleWinner;

public interface RaffleWinnerListContract {

    interface View {



    }

    interface Presenter {

        void attactView(View view);

        void getRaffleWinnerSmallList();

        void getRaffleWinnerList();

    }

}
