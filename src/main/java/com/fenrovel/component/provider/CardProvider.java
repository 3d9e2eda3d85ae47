/*
 * Module provider contract over cards. It adds Wallpaper entries with a TaskListener and looks
 * cards, events and names up by string key. It also exposes two CardList views, the current card,
 * its card data and an emptiness check.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.CardList;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.util.CardData;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;

public interface CardProvider extends IModuleProvider {

	void clearCards();

	void addCard(Wallpaper card_p, TaskListener listener_p);

	boolean hasCard(Wallpaper card_p);

	CardList getFirstCardList();

	CardList getSecondCardList();

	void removeCard(String key_p);

	ICard getCard(String key_p, String defaultName_p);

	IEvent getEvent(String key_p);

	boolean isCardsEmpty();

	String getCardName(String key_p);
	
	CardData getCardData();
	
	ICard getCurrentCard();
}
