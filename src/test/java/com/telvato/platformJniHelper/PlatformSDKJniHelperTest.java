package com.telvato.platformJniHelper;

import static org.junit.Assert.assertEquals;

import com.sina.game.SinaGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The getters the native game calls read the login JSON under each platform's own keys. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSDKJniHelperTest {
	private static final String INFO = "{\"LoginUin\":\"42\",\"SessionId\":\"s1\",\"LoginNickName\":\"bob\","
			+ "\"sid\":\"uc1\",\"Authorization\":\"auth1\",\"memberId\":\"m1\"}";

	private static void assertGetters(int platform, String info, String uid, String session,
			String nickName, String authorization) {
		PlatformSDKJniHelper.setPlatform(platform);
		PlatformSDKJniHelper.setLoginInfo(info);
		String at = "platform " + platform;
		assertEquals(at, uid, PlatformSDKJniHelper.getUid());
		assertEquals(at, session, PlatformSDKJniHelper.getSession());
		assertEquals(at, nickName, PlatformSDKJniHelper.getNickName());
		assertEquals(at, authorization, PlatformSDKJniHelper.getAuthorization());
	}

	@Test
	public void gettersReadEachPlatformsKeys() {
		for (int platform : new int[] {SinaGameSdk.SINA_DK, SinaGameSdk.SINA_91,
				SinaGameSdk.SINA_SINA, SinaGameSdk.SINA_WDJ, SinaGameSdk.SINA_AZ}) {
			assertGetters(platform, INFO, "42", "s1", "bob", "");
		}
		assertGetters(SinaGameSdk.SINA_DR, INFO, "m1", "s1", "bob", "");
		assertGetters(SinaGameSdk.SINA_UC, INFO, "", "uc1", "", "");
		assertGetters(SinaGameSdk.SINA_360, INFO, "", "auth1", "", "auth1");
	}

	@Test
	public void unlistedPlatformOrUnparsableLoginGivesNothing() {
		assertGetters(SinaGameSdk.SINA_XIAOMI, INFO, "", "", "", "");
		assertGetters(SinaGameSdk.SINA_DK, "not json", "", "", "", "");
		assertGetters(SinaGameSdk.SINA_360, null, "", "", "", "");
	}
}
