/*
 * Opens a MusicBoxForm for the selected order item. When column 3 equals "0" the form gets the
 * first title, and any other value gets the second; both pass column 1. It makes no network
 * request and leaves owner.busy untouched.
 */
package com.sohu.ui;

final class SubscribeThread extends Thread
{

    private MainCanvas owner;

    SubscribeThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        if(owner.orderItems[owner.orderIndex][3].equals("0"))
        {
            MusicBoxForm musicboxform = new MusicBoxForm(owner.main.getDisplay(), "Установить покупки", owner.orderItems[owner.orderIndex][1]);
            owner.main.showScreen(musicboxform);
            return;
        } else
        {
            MusicBoxForm musicboxform = new MusicBoxForm(owner.main.getDisplay(), "Отказаться от подписки", owner.orderItems[owner.orderIndex][1]);
            owner.main.showScreen(musicboxform);
            return;
        }
    }
}
