package com.talviren.ttzclib.entity.gamek3;

/**
 * The answer to a K3 bet.
 */
public class K3PlayGameResponce {
}
