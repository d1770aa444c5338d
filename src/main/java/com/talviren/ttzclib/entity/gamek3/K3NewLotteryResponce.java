package com.talviren.ttzclib.entity.gamek3;

/**
 * The next period of a K3 game.
 */
public class K3NewLotteryResponce {
}
