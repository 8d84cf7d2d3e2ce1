// Stand-in for Mojang's authlib profile (sign-in is not rebuilt here): a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {}
