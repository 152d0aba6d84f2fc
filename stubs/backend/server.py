#!/usr/bin/env python3
# Stand-in for the app's PHP backend (flix.gratis ApiService), for running and testing the app here.
# Python 3 standard library only; all state is in memory and content comes from data.json beside it.
"""
Start:  python3 stubs/backend/server.py [--port N] [--data FILE]   (default port 8080; 0 = any free port)
Prints `listening on http://localhost:PORT/api/v1/` when ready; binds 127.0.0.1 only.
Every endpoint is /api/v1/<file>.php?action=<action> (see ROUTES at the bottom); unknown ones -> 404.
Files (PNG images, WAV media, Lottie splash, uploads) are served under /api/v1/files/.
Password-reset and TV-pairing codes are printed to stdout so a person can use them.

Beyond ApiService:
  streams.php?action=active|heartbeat|stop  active streams of the user (ActiveStreamsResponse) and
                                            keep-alive/stop of a stream session (fetching the media
                                            URL also counts as a heartbeat).
  TEST ONLY: POST /api/v1/test_admin.php?action=set_paid&user_id=N[&plan_id=M]
             marks user N's subscription active (and that user's pending PIX charges paid).
             It stands in for the payment provider; nothing else ever sets paid.
  TEST ONLY: GET /api/v1/test_admin.php?action=state&name=NAME   one table of the state (fcm, clicks...)
  TEST ONLY: POST /api/v1/test_admin.php?action=set_config  a JSON body of config blocks, e.g.
             {"app": {"maintenance_mode": true}}, merged into what config.php answers.
"""
import argparse, hashlib, hmac, json, math, os, re, secrets, struct, sys, threading, time
import unicodedata, uuid, wave, zlib, io
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs, quote

LOCK = threading.RLock()
D = {}          # content from data.json
S = {}          # mutable state, guarded by LOCK
START = int(time.time())


class Err(Exception):
    def __init__(self, status, msg):
        super().__init__(msg)
        self.status, self.msg = status, msg


# ---------------------------------------------------------------- helpers
def now():
    return int(time.time())


def ts(t):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(t)) if t else None


def nid(kind):
    S["seq"][kind] = S["seq"].get(kind, 0) + 1
    return S["seq"][kind]


def ok(data=None, message=None, **extra):
    return 200, dict({"success": True, "data": data, "error": None, "message": message}, **extra)


def norm(s):
    s = unicodedata.normalize("NFKD", str(s or "")).encode("ascii", "ignore").decode()
    return s.lower().strip()


def need(body, *keys):
    for k in keys:
        if body.get(k) in (None, ""):
            raise Err(400, f"Campo obrigatório: {k}")
    return [body[k] for k in keys]


def as_int(v, name):
    try:
        return int(v)
    except (TypeError, ValueError):
        raise Err(400, f"Parâmetro inválido: {name}")


def qint(req, name, default=None):
    v = req.q.get(name)
    if v in (None, ""):
        if default is None:
            raise Err(400, f"Parâmetro obrigatório: {name}")
        return default
    return as_int(v, name)


def page_of(items, page, limit):
    page, limit = max(1, page), max(1, min(limit, 100))
    total = len(items)
    return items[(page - 1) * limit: page * limit], {
        "page": page, "limit": limit, "total": total, "total_pages": math.ceil(total / limit)}


def hash_pw(pw, salt=None):
    salt = salt or secrets.token_hex(16)
    return salt + "$" + hashlib.pbkdf2_hmac("sha256", pw.encode(), salt.encode(), 60000).hex()


def check_pw(pw, stored):
    salt = stored.split("$", 1)[0]
    return hmac.compare_digest(hash_pw(pw, salt), stored)


def new_code(existing):
    while True:
        c = f"{secrets.randbelow(10 ** 6):06d}"
        if c not in existing:
            return c


# ---------------------------------------------------------------- files (PNG, WAV, Lottie)
def png(w, h, rgb):
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xffffffff)
    row = b"\x00" + bytes(rgb) * w
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b""))


def wav(freq, seconds):
    rate, buf = 8000, io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(rate)
        w.writeframes(b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * freq * i / rate)))
                               for i in range(int(rate * seconds))))
    return buf.getvalue()


def lottie(color):
    r, g, b = (int(color[i:i + 2], 16) for i in (0, 2, 4))
    return json.dumps({"v": "5.7.4", "fr": 30, "ip": 0, "op": 60, "w": 200, "h": 200, "nm": "splash", "ddd": 0,
                       "assets": [], "layers": [{
                           "ddd": 0, "ind": 1, "ty": 1, "nm": "bloco", "sr": 1, "ao": 0, "ip": 0, "op": 60, "st": 0,
                           "bm": 0, "sw": 200, "sh": 200, "sc": f"#{color}",
                           "ks": {"o": {"a": 0, "k": 100}, "r": {"a": 0, "k": 0}, "p": {"a": 0, "k": [100, 100, 0]},
                                  "a": {"a": 0, "k": [100, 100, 0]},
                                  "s": {"a": 1, "k": [{"t": 0, "s": [10, 10, 100], "i": {"x": [0.5], "y": [1]},
                                                       "o": {"x": [0.5], "y": [0]}}, {"t": 60, "s": [100, 100, 100]}]}}}],
                       "meta": {"rgb": [r, g, b]}}).encode()


FILE_CACHE = {}


def serve_file(req, rel):
    """rel is the part after files/. Returns (status, content_type, bytes)."""
    m = re.fullmatch(r"img/(\d{1,4})x(\d{1,4})/([0-9a-fA-F]{6})\.png", rel)
    if m:
        w, h = min(int(m[1]), 1280) or 1, min(int(m[2]), 1280) or 1
        key = ("png", w, h, m[3].lower())
        if key not in FILE_CACHE:
            FILE_CACHE[key] = png(w, h, bytes.fromhex(m[3]))
        return 200, "image/png", FILE_CACHE[key]
    m = re.fullmatch(r"media/([A-Za-z0-9_-]{1,64})\.wav", rel)
    if m:
        st = req.q.get("st")
        if st:      # a stream session URL: it must be live, and fetching it is a heartbeat
            with LOCK:
                purge_sessions()
                s = S["sessions"].get(st)
                if not s:
                    raise Err(403, "Sessão de reprodução expirada ou encerrada")
                s["last_heartbeat"] = now()
        freq = 220 + int(hashlib.md5(m[1].encode()).hexdigest()[:4], 16) % 660
        key = ("wav", freq)
        if key not in FILE_CACHE:
            FILE_CACHE[key] = wav(freq, D["streams"].get("media_seconds", 4))
        return 200, "audio/wav", FILE_CACHE[key]
    m = re.fullmatch(r"splash/(\d+)\.json", rel)
    if m:
        return 200, "application/json", lottie(color_for("splash", m[1]))
    with LOCK:
        f = S["files"].get(rel)
    if f:
        return 200, f[0], f[1]
    raise Err(404, "Arquivo não encontrado")


def color_for(kind, ident):
    return hashlib.md5(f"{kind}:{ident}".encode()).hexdigest()[:6]


def img(req, kind, ident, w, h):
    return f"{req.base}files/img/{w}x{h}/{color_for(kind, ident)}.png"


def media(req, name, st=None):
    return f"{req.base}files/media/{name}.wav" + (f"?st={quote(st)}" if st else "")


def store_file(req, prefix, data, ctype, filename):
    ext = {"image/png": "png", "image/jpeg": "jpg", "image/gif": "gif", "image/webp": "webp"}.get(
        ctype, (os.path.splitext(filename or "")[1].lstrip(".").lower() or "bin")[:5])
    key = f"up/{prefix}-{secrets.token_hex(6)}.{re.sub(r'[^a-z0-9]', '', ext) or 'bin'}"
    S["files"][key] = (ctype or "application/octet-stream", data)
    return req.base + "files/" + key


# ---------------------------------------------------------------- content
def find(items, ident, what):
    for it in items:
        if it["id"] == ident:
            return it
    raise Err(404, what + (" não encontrada" if what == "Série" else " não encontrado"))


def cat_name(cats, cid):
    return next((c["name"] for c in cats if c["id"] == cid), "")


def channel_out(req, c):
    return {"id": c["id"], "name": c["name"], "icon": img(req, "ch", c["id"], 96, 96),
            "category_id": c["category_id"], "category_name": cat_name(D["live"]["categories"], c["category_id"]),
            "epg_channel_id": f"ch{c['id']}"}


def movie_out(req, m):
    return {"id": m["id"], "name": m["name"], "poster": img(req, "mv", m["id"], 120, 180),
            "icon": img(req, "mv", m["id"], 120, 180), "cover": img(req, "mvc", m["id"], 320, 180),
            "rating": m["rating"], "rating_5based": round(m["rating"] / 2, 1), "category_id": m["category_id"],
            "added": str(START - m["id"] * 3600), "year": m["year"], "genre": m["genre"], "plot": m["plot"]}


def movie_info(req, m):
    secs = D["streams"].get("media_seconds", 4)
    return dict(movie_out(req, m), category_name=cat_name(D["vod"]["categories"], m["category_id"]),
                duration=time.strftime("%H:%M:%S", time.gmtime(secs)), duration_secs=secs,
                cast="Elenco de exemplo", director="Direção de teste", backdrop_path=[img(req, "mvc", m["id"], 320, 180)],
                container_extension="wav")


def episodes_of(s):
    """[(season_number, episode_num, episode_id, title)] for a data series."""
    return [(sn, en, s["id"] * 100 + sn * 10 + en, t)
            for sn, titles in enumerate(s["seasons"], 1) for en, t in enumerate(titles, 1)]


def find_episode(eid):
    for s in D["series"]["series"]:
        for e in episodes_of(s):
            if e[2] == eid:
                return s, e
    raise Err(404, "Episódio não encontrado")


def series_out(req, s):
    return {"id": s["id"], "name": s["name"], "cover": img(req, "sr", s["id"], 120, 180),
            "poster": img(req, "sr", s["id"], 120, 180), "plot": s["plot"], "cast": "Elenco de exemplo",
            "director": "Direção de teste", "genre": s["genre"], "release_date": f"{s['year']}-01-01",
            "year": s["year"], "rating": s["rating"], "rating_5based": round(s["rating"] / 2, 1),
            "category_id": s["category_id"], "backdrop_path": [img(req, "src", s["id"], 320, 180)],
            "youtube_trailer": None, "episode_run_time": "1", "last_modified": str(START)}


def series_info(req, s):
    secs = D["streams"].get("media_seconds", 4)
    seasons, eps = [], {}
    for sn, titles in enumerate(s["seasons"], 1):
        seasons.append({"id": s["id"] * 10 + sn, "season_number": sn, "name": f"Temporada {sn}",
                        "cover": img(req, "ss", f"{s['id']}-{sn}", 120, 180),
                        "cover_big": img(req, "ss", f"{s['id']}-{sn}", 240, 360), "overview": f"Temporada {sn} de exemplo.",
                        "air_date": f"{s['year']}-{sn:02d}-01", "episode_count": len(titles), "vote_average": s["rating"]})
    for sn, en, eid, title in episodes_of(s):
        eps.setdefault(str(sn), []).append({
            "id": eid, "title": title, "episode_num": en, "season": sn, "container_extension": "wav",
            "info": {"name": title, "plot": f"Episódio de exemplo: {title}.",
                     "duration": time.strftime("%H:%M:%S", time.gmtime(secs)), "duration_secs": secs,
                     "rating": s["rating"], "air_date": f"{s['year']}-{sn:02d}-{en:02d}",
                     "movie_image": img(req, "ep", eid, 320, 180)}})
    return dict(series_out(req, s), seasons=seasons, episodes=eps, total_seasons=len(seasons),
                total_episodes=sum(len(v) for v in eps.values()))


def epg_for(c, limit):
    slot = c.get("slot_minutes", 30) * 60
    first = (now() // slot - 2) * slot
    out = []
    for i in range(max(1, min(limit, 100))):
        start = first + i * slot
        n = start // slot
        title = c["programmes"][n % len(c["programmes"])]
        out.append({"id": f"{c['id']}-{start}", "epg_id": f"ch{c['id']}", "channel_id": c["id"], "title": title,
                    "description": f"{title} — programação de exemplo.", "lang": "pt",
                    "start": ts(start), "end": ts(start + slot), "start_timestamp": start,
                    "stop_timestamp": start + slot, "now_playing": start <= now() < start + slot})
    return out


def by_category(req, items):
    cid = req.q.get("category_id")
    return [i for i in items if i["category_id"] == as_int(cid, "category_id")] if cid not in (None, "") else items


def search(items, q):
    q = norm(q)
    if not q:
        raise Err(400, "Parâmetro obrigatório: query")
    return [i for i in items if q in norm(i["name"]) or q in norm(i.get("genre"))]


# ---------------------------------------------------------------- users, tokens, plans
def plan_of(u):
    if is_vip(u):
        return next((p for p in D["plans"]["list"] if p["id"] == u["plan_id"]), D["plans"]["free"])
    return D["plans"]["free"]


def is_vip(u):
    return bool(u) and (u.get("sub_expires") or 0) > now()


def features(u):
    p, vip = plan_of(u), is_vip(u)
    return {"no_ads": vip, "downloads": False, "hd_quality": vip, "tv_devices": p["max_tvs"],
            "max_devices": p["max_devices"], "series_follow": True}


def user_out(req, u):
    vip = is_vip(u)
    return {"id": u["id"], "username": u["username"], "name": u["username"], "email": u["email"],
            "plan_id": u["plan_id"] if vip else D["plans"]["free"]["id"], "plan_name": plan_of(u)["name"],
            "has_active_subscription": vip, "subscription_end_date": ts(u.get("sub_expires")),
            "is_demo": u["is_demo"], "avatar_url": u.get("avatar_url"), "created_at": ts(u["created_at"])}


def raw_token(req):
    h = (req.headers.get("Authorization") or "").strip()
    t = h[7:].strip() if h.lower().startswith("bearer ") else ("" if h.lower() == "bearer" else h)
    return t or (req.q.get("token") or "").strip()


def lookup(t):
    rec = S["tokens"].get(t) if t else None
    if rec and rec.get("expires") and rec["expires"] < now():
        S["tokens"].pop(t, None)
        rec = None
    return S["users"].get(rec["user_id"]) if rec else None


def need_user(req, t=None):
    t = t if t is not None else raw_token(req)
    u = lookup(t)
    if not u:
        raise Err(401, "Token inválido ou expirado" if t else "Token de acesso ausente")
    return u, t


def opt_user(req):
    """No token -> None; a token that is given but wrong -> 401."""
    t = raw_token(req)
    return need_user(req, t) if t else (None, None)


def find_user(login):
    login = norm(login)
    return next((u for u in S["users"].values() if norm(u["username"]) == login or norm(u["email"]) == login), None)


def new_user(username, email, password, demo=False):
    uid = nid("user")
    S["users"][uid] = {"id": uid, "username": username, "email": email, "pw": hash_pw(password), "is_demo": demo,
                       "plan_id": D["plans"]["free"]["id"], "sub_expires": None, "created_at": now(), "avatar_url": None}
    return S["users"][uid]


def issue_device_token(u, b):
    """One token per (user, device_id); logging in again on a device replaces its token."""
    dev_id = str(b.get("device_id") or "") or None
    dev = next((d for d in S["devices"].values() if dev_id and d["user_id"] == u["id"] and d["device_id"] == dev_id), None)
    if dev:
        S["tokens"].pop(dev["token"], None)
    else:
        dev = {"id": nid("device"), "user_id": u["id"], "device_id": dev_id or f"sem-id-{secrets.token_hex(4)}",
               "created_at": now()}
        S["devices"][dev["id"]] = dev
    for k in ("device_brand", "device_model", "device_os_version", "device_app_version", "device_app_build"):
        dev[k] = b.get(k)
    dev["last_login"] = now()
    dev["token"] = secrets.token_urlsafe(32)
    S["tokens"][dev["token"]] = {"user_id": u["id"], "kind": "device", "ref": dev["id"]}
    if b.get("fcm_token"):
        S["fcm"][dev["device_id"]] = {"fcm_token": b["fcm_token"], "user_id": u["id"], "updated_at": now()}
    return dev["token"]


def revoke_user(uid):
    for k, rec in list(S["tokens"].items()):
        if rec["user_id"] == uid:
            del S["tokens"][k]


def auth_reply(req, u, token=None, message=None):
    data = {"token": token, "user": user_out(req, u), "dns": req.base if u["is_demo"] else None}
    return 200, {"success": True, "data": data, "error": None, "message": message}


def no_demo(u):
    if u["is_demo"]:
        raise Err(403, "A conta demo não pode ser alterada")


# ---------------------------------------------------------------- auth.php
def a_register(req):
    b = req.json
    username, email, password = (str(x).strip() for x in need(b, "username", "email", "password"))
    if not re.fullmatch(r"[\w.\-]{3,30}", username):
        raise Err(400, "Nome de usuário inválido (3 a 30 letras, números, ponto, hífen ou sublinhado)")
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise Err(400, "E-mail inválido")
    if len(password) < 6:
        raise Err(400, "A senha deve ter pelo menos 6 caracteres")
    if any(norm(u["username"]) == norm(username) for u in S["users"].values()):
        raise Err(409, "Nome de usuário já em uso")
    if any(norm(u["email"]) == norm(email) for u in S["users"].values()):
        raise Err(409, "E-mail já cadastrado")
    u = new_user(username, email, password)
    return auth_reply(req, u, issue_device_token(u, b), "Conta criada com sucesso")


def a_login(req):
    b = req.json
    login = str(b.get("username") or b.get("email") or "").strip()
    if not login or not b.get("password"):
        raise Err(400, "Informe usuário (ou e-mail) e senha")
    u = find_user(login)
    if not u or not check_pw(str(b["password"]), u["pw"]):
        raise Err(401, "Usuário ou senha incorretos")
    return auth_reply(req, u, issue_device_token(u, b), "Login realizado com sucesso")


def a_profile(req):
    u, t = need_user(req)
    return auth_reply(req, u, t)


def a_update_profile(req):
    u, t = need_user(req)
    no_demo(u)
    (username,) = need(req.json, "username")
    username = str(username).strip()
    if not re.fullmatch(r"[\w.\-]{3,30}", username):
        raise Err(400, "Nome de usuário inválido (3 a 30 letras, números, ponto, hífen ou sublinhado)")
    other = find_user(username)
    if other and other["id"] != u["id"]:
        raise Err(409, "Nome de usuário já em uso")
    u["username"] = username
    return auth_reply(req, u, t, "Perfil atualizado")


def a_change_password(req):
    u, t = need_user(req)
    no_demo(u)
    cur, new = need(req.json, "current_password", "new_password")
    if not check_pw(str(cur), u["pw"]):
        raise Err(400, "Senha atual incorreta")
    if len(str(new)) < 6:
        raise Err(400, "A nova senha deve ter pelo menos 6 caracteres")
    u["pw"] = hash_pw(str(new))
    return auth_reply(req, u, t, "Senha alterada com sucesso")


def a_logout(req):
    u, t = need_user(req)
    rec = S["tokens"].pop(t)
    S["devices" if rec["kind"] == "device" else "tv_devices"].pop(rec["ref"], None)
    return 200, {"success": True, "data": None, "error": None, "message": "Logout realizado"}


def a_delete_account(req):
    u, t = need_user(req)
    no_demo(u)
    uid = u["id"]
    revoke_user(uid)
    del S["users"][uid]
    for name in ("devices", "tv_devices", "tickets", "reports", "sessions", "charges"):
        S[name] = {k: v for k, v in S[name].items() if v.get("user_id") != uid}
    S["follows"] = {k: v for k, v in S["follows"].items() if k[0] != uid}
    S["likes"] = {k for k in S["likes"] if k[0] != uid}
    S["watched"] = {k for k in S["watched"] if k[0] != uid}
    return 200, {"success": True, "data": None, "error": None, "message": "Conta excluída"}


def a_upload_avatar(req):
    u, _ = need_user(req)
    parts = req.multipart()
    f = parts.get("avatar") or next((p for p in parts.values() if p["filename"] is not None), None)
    if not f or not f["data"]:
        raise Err(400, "Envie a imagem no campo avatar")
    if not (f["ctype"] or "").startswith("image/"):
        raise Err(400, "O avatar deve ser uma imagem")
    u["avatar_url"] = store_file(req, f"avatar-{u['id']}", f["data"], f["ctype"], f["filename"])
    return ok({"avatar_url": u["avatar_url"]}, "Avatar atualizado")


def a_devices(req):
    u, t = need_user(req)
    out = [{"id": d["id"], "device_id": d["device_id"],
            "device_name": " ".join(x for x in (d.get("device_brand"), d.get("device_model")) if x) or "Dispositivo",
            "device_brand": d.get("device_brand"), "device_model": d.get("device_model"),
            "device_os_version": d.get("device_os_version"), "device_app_version": d.get("device_app_version"),
            "device_app_build": d.get("device_app_build"), "last_login": ts(d["last_login"]),
            "created_at": ts(d["created_at"]), "is_current": d["token"] == t}
           for d in S["devices"].values() if d["user_id"] == u["id"]]
    return 200, {"success": True, "data": out, "error": None}


def a_remove_device(req):
    u, _ = need_user(req)
    (did,) = need(req.json, "device_id")
    d = S["devices"].get(as_int(did, "device_id"))
    if not d or d["user_id"] != u["id"]:
        raise Err(404, "Dispositivo não encontrado")
    del S["devices"][d["id"]]
    S["tokens"].pop(d["token"], None)
    return ok(None, "Dispositivo removido")


# ---------------------------------------------------------------- password reset
def start_reset(email):
    u = next((x for x in S["users"].values() if norm(x["email"]) == norm(email)), None)
    if not u:
        raise Err(404, "E-mail não encontrado")
    code = f"{secrets.randbelow(10 ** 6):06d}"
    S["reset_codes"][norm(email)] = {"code": code, "user_id": u["id"], "expires": now() + 900, "tries": 0}
    print(f"reset code for {u['email']}: {code}", flush=True)
    return 900


def take_code(email, code):
    rec = S["reset_codes"].get(norm(email))
    if not rec or rec["expires"] < now() or rec["tries"] >= 5:
        S["reset_codes"].pop(norm(email), None)
        raise Err(400, "Código inválido ou expirado")
    if not hmac.compare_digest(rec["code"], str(code).strip()):
        rec["tries"] += 1
        raise Err(400, "Código inválido ou expirado")
    del S["reset_codes"][norm(email)]
    return rec["user_id"]


def set_password(uid, pw):
    if len(str(pw)) < 6:
        raise Err(400, "A nova senha deve ter pelo menos 6 caracteres")
    u = S["users"].get(uid)
    if not u:
        raise Err(404, "Usuário não encontrado")
    u["pw"] = hash_pw(str(pw))
    revoke_user(uid)
    S["devices"] = {k: v for k, v in S["devices"].items() if v["user_id"] != uid}
    S["tv_devices"] = {k: v for k, v in S["tv_devices"].items() if v["user_id"] != uid}


def pr_request(req):
    (email,) = need(req.json, "email")
    return ok({"expires_in": start_reset(email)}, "Código enviado para o e-mail")


def pr_verify(req):
    email, code = need(req.json, "email", "code")
    uid = take_code(email, code)
    tok = secrets.token_urlsafe(24)
    S["reset_tokens"][tok] = {"user_id": uid, "email": norm(email), "expires": now() + 900}
    return ok({"reset_token": tok, "expires_in": 900}, "Código verificado")


def pr_reset(req):
    email, tok, pw = need(req.json, "email", "reset_token", "new_password")
    rec = S["reset_tokens"].get(str(tok))
    if not rec or rec["expires"] < now() or rec["email"] != norm(email):
        raise Err(400, "Token de redefinição inválido ou expirado")
    set_password(rec["user_id"], pw)
    del S["reset_tokens"][str(tok)]
    return ok(None, "Senha redefinida com sucesso")


def a_forgot_password(req):
    (email,) = need(req.json, "email")
    start_reset(email)
    return 200, {"success": True, "data": None, "error": None, "message": "Código enviado para o e-mail"}


def a_reset_password(req):
    email, code, pw = need(req.json, "email", "code", "new_password")
    if len(str(pw)) < 6:
        raise Err(400, "A nova senha deve ter pelo menos 6 caracteres")
    set_password(take_code(email, code), pw)
    return 200, {"success": True, "data": None, "error": None, "message": "Senha redefinida com sucesso"}


# ---------------------------------------------------------------- fcm, notification clicks
def fcm_register(req):
    tok, dev = need(req.json, "fcm_token", "device_id")
    prev = S["fcm"].get(str(dev), {})
    S["fcm"][str(dev)] = {"fcm_token": str(tok), "user_id": prev.get("user_id"), "updated_at": now()}
    return ok({"device_id": str(dev)}, "Token registrado")


def notification_click(req):
    b = req.json
    need(b, "type")
    cid = nid("click")
    S["clicks"].append({"id": cid, "type": b["type"], "device_id": b.get("device_id") or req.headers.get("X-Device-Id"),
                        "user_id": b.get("user_id"), "unique_id": b.get("unique_id"),
                        "notification_uuid": b.get("notification_uuid"), "clicked_at": ts(now())})
    return ok({"click_id": cid}, "Clique registrado")


# ---------------------------------------------------------------- live / vod / series
def live_categories(req):
    return ok(D["live"]["categories"])


def live_channels(req):
    return ok([channel_out(req, c) for c in by_category(req, D["live"]["channels"])])


def live_check(req):
    return ok({"available": any(c["id"] == qint(req, "id") for c in D["live"]["channels"])})


def vod_categories(req):
    return ok(D["vod"]["categories"])


def vod_movies(req):
    return ok([movie_out(req, m) for m in by_category(req, D["vod"]["movies"])])


def vod_info(req):
    return ok(movie_info(req, find(D["vod"]["movies"], qint(req, "id"), "Filme")))


def vod_search(req):
    return ok([movie_out(req, m) for m in search(D["vod"]["movies"], req.q.get("query"))])


def vod_check(req):
    return ok({"available": any(m["id"] == qint(req, "id") for m in D["vod"]["movies"])})


def series_categories(req):
    return ok(D["series"]["categories"])


def series_list(req):
    return ok([series_out(req, s) for s in by_category(req, D["series"]["series"])])


def series_get_info(req):
    return ok(series_info(req, find(D["series"]["series"], qint(req, "id"), "Série")))


def series_search(req):
    return ok([series_out(req, s) for s in search(D["series"]["series"], req.q.get("query"))])


def series_check(req):
    try:
        find_episode(qint(req, "id"))
        return ok({"available": True})
    except Err as e:
        if e.status != 404:
            raise
        return ok({"available": False})


def epg(req):
    c = find(D["live"]["channels"], qint(req, "stream_id"), "Canal")
    return 200, {"success": True, "data": epg_for(c, qint(req, "limit", 20)), "error": None}


def featured(req):
    f = D["featured"]

    def item(kind, x):
        cats = D["vod" if kind == "movie" else "series"]["categories"]
        k = "mv" if kind == "movie" else "sr"
        return {"type": kind, "id": x["id"], "name": x["name"], "poster": img(req, k, x["id"], 120, 180),
                "cover": img(req, k + "c", x["id"], 320, 180), "year": x["year"], "rating": x["rating"],
                "category_id": x["category_id"], "category_name": cat_name(cats, x["category_id"])}
    movies = [item("movie", find(D["vod"]["movies"], i, "Filme")) for i in f["movies"]]
    series = [item("series", find(D["series"]["series"], i, "Série")) for i in f["series"]]
    combined = [x for pair in zip(movies, series) for x in pair] + movies[len(series):] + series[len(movies):]
    return 200, {"success": True, "use_custom": f["use_custom"], "movies": movies, "series": series, "combined": combined}


def featured_channels(req):
    return ok([channel_out(req, find(D["live"]["channels"], i, "Canal")) for i in D["featured"]["channels"]])


# ---------------------------------------------------------------- top 10 / views
def top10(kind):
    def handler(req):
        items = D["vod"]["movies"] if kind == "movie" else D["series"]["series"]
        views = lambda x: S["views"].get((kind, x["id"]), 0)
        ranked = sorted(items, key=lambda x: (-views(x), -x["rating"], x["id"]))[:10]
        k = "mv" if kind == "movie" else "sr"
        data = [{"ranking": i, "id": x["id"], "name": x["name"], "poster": img(req, k, x["id"], 120, 180),
                 "views": views(x)} for i, x in enumerate(ranked, 1)]
        src = "views" if any(views(x) for x in items) else "rating"
        return 200, {"success": True, "data": data, "source": src, "error": None}
    return handler


def top10_register(req):
    ctype, cid = need(req.json, "content_type", "content_id")
    kind = {"movie": "movie", "vod": "movie", "series": "series"}.get(str(ctype))
    if not kind:
        raise Err(400, "content_type deve ser movie ou series")
    cid = as_int(cid, "content_id")
    find(D["vod"]["movies"] if kind == "movie" else D["series"]["series"], cid, "Conteúdo")
    S["views"][(kind, cid)] = S["views"].get((kind, cid), 0) + 1
    u, _ = opt_user(req)
    S["view_log"].append({"content_type": kind, "content_id": cid, "user_id": u and u["id"], "at": now()})
    return ok({"views": S["views"][(kind, cid)]})


# ---------------------------------------------------------------- trailers
def trailer_out(req, i, t, uid):
    ref = None
    if t.get("content_id"):
        ref = (find(D["vod"]["movies"], t["content_id"], "Filme") if t["type"] == "movie"
               else find(D["series"]["series"], t["content_id"], "Série"))
    k = "mv" if t["type"] == "movie" else "sr"
    return {"id": t["id"], "source": "storage", "title": t["title"], "description": (ref or {}).get("plot", t["title"]),
            "video_url": media(req, f"trailer-{t['id']}"), "video_key": None, "video_type": "mp4",
            "thumbnail_url": img(req, "tr", t["id"], 180, 320), "content_type": t["type"],
            "content_id": str(ref["id"]) if ref else None, "content_name": ref["name"] if ref else t["title"],
            "content_cover": img(req, k, ref["id"], 120, 180) if ref else img(req, "tr", t["id"], 180, 320),
            "external_url": None, "duration": D["streams"].get("media_seconds", 4),
            "views": S["trailer_views"].get(t["id"], 0), "likes": sum(1 for l in S["likes"] if l[1] == t["id"]),
            "rating": t.get("rating"), "genre": t.get("genre"), "created_at": START - i * 3600,
            "is_liked": (uid, t["id"]) in S["likes"], "is_watched": (uid, t["id"]) in S["watched"]}


def trailer_page(req, items):
    u, _ = opt_user(req)
    out = [trailer_out(req, i, t, u and u["id"]) for i, t in items]
    if (req.q.get("sort") or "").lower() == "popular":
        out.sort(key=lambda x: (-(x["views"] + x["likes"]), -x["created_at"]))
    page, limit = qint(req, "page", 1), qint(req, "limit", 20)
    rows, pg = page_of(out, page, limit)
    return 200, {"success": True, "data": {"trailers": rows, "has_more": pg["page"] * pg["limit"] < pg["total"],
                                           "page": pg["page"], "total": pg["total"]}, "error": None}


def trailers_list(req):
    typ, genre = (req.q.get("type") or "").lower(), norm(req.q.get("genre"))
    if typ and typ not in ("movie", "series", "reels"):
        raise Err(400, "type deve ser movie, series ou reels")
    items = [(i, t) for i, t in enumerate(D["trailers"]) if (not typ or t["type"] == typ)
             and (not genre or genre in norm(t.get("genre")) or genre in norm(t["title"]))]
    return trailer_page(req, items)


def trailers_search(req):
    q = norm(req.q.get("query"))
    if not q:
        raise Err(400, "Parâmetro obrigatório: query")
    return trailer_page(req, [(i, t) for i, t in enumerate(D["trailers"])
                              if q in norm(t["title"]) or q in norm(t.get("genre"))])


def trailer_by_id(req):
    tid = req.q.get("id") or ""
    if not any(t["id"] == tid for t in D["trailers"]):
        raise Err(404, "Trailer não encontrado")
    return tid


def trailers_like(req):
    u, _ = need_user(req)
    tid = trailer_by_id(req)
    key = (u["id"], tid)
    S["likes"].symmetric_difference_update({key})
    n = sum(1 for l in S["likes"] if l[1] == tid)
    return 200, {"success": True, "data": {"is_liked": key in S["likes"], "like_count": n, "likes": n}, "error": None}


def trailers_watched(req):
    u, _ = need_user(req)
    S["watched"].add((u["id"], trailer_by_id(req)))
    return ok({"watched": True})


def trailers_view(req):
    tid = trailer_by_id(req)
    S["trailer_views"][tid] = S["trailer_views"].get(tid, 0) + 1
    return ok({"views": S["trailer_views"][tid]})


# ---------------------------------------------------------------- series follow
def series_by_sid(sid):
    return find(D["series"]["series"], as_int(sid, "series_id"), "Série")


def follow_count(sid):
    return sum(1 for k in S["follows"] if k[1] == sid)


def week_growth(sid):
    return sum(1 for k, f in S["follows"].items() if k[1] == sid and f["followed_at"] > now() - 7 * 86400)


def sf_follow(req):
    u, _ = need_user(req)
    b = req.json
    s = series_by_sid(need(b, "series_id")[0])
    key = (u["id"], s["id"])
    if key not in S["follows"]:
        S["follows"][key] = {"followed_at": now(), "notifications_enabled": True,
                             "name": b.get("series_name") or s["name"], "cover": b.get("series_cover"),
                             "episodes": as_int(b.get("episode_count") or 0, "episode_count"),
                             "seasons": as_int(b.get("season_count") or 0, "season_count")}
    return ok({"following": True, "follow_count": follow_count(s["id"])}, "Você está seguindo esta série")


def sf_unfollow(req):
    u, _ = need_user(req)
    s = series_by_sid(need(req.json, "series_id")[0])
    S["follows"].pop((u["id"], s["id"]), None)
    return ok({"following": False, "follow_count": follow_count(s["id"])}, "Você deixou de seguir esta série")


def sf_following(req):
    u, _ = need_user(req)
    rows = sorted(((k[1], f) for k, f in S["follows"].items() if k[0] == u["id"]), key=lambda x: -x[1]["followed_at"])
    out = []
    for sid, f in rows:
        s = find(D["series"]["series"], sid, "Série")
        eps = episodes_of(s)
        out.append({"id": str(sid), "name": f["name"], "cover": f["cover"] or img(req, "sr", sid, 120, 180),
                    "followed_at": ts(f["followed_at"]), "notifications_enabled": f["notifications_enabled"],
                    "follow_count": follow_count(sid), "last_known_episode_count": f["episodes"],
                    "last_known_season_count": f["seasons"], "episode_count": len(eps),
                    "season_count": len(s["seasons"]), "has_new_episodes": len(eps) > f["episodes"]})
    rows, pg = page_of(out, qint(req, "page", 1), qint(req, "limit", 20))
    return ok({"series": rows, "pagination": pg})


def sf_status(req):
    u, _ = need_user(req)
    s = series_by_sid(req.q.get("series_id"))
    f = S["follows"].get((u["id"], s["id"]))
    return ok({"following": bool(f), "notifications_enabled": bool(f and f["notifications_enabled"]),
               "follow_count": follow_count(s["id"]), "is_vip": is_vip(u)})


def sf_count(req):
    s = series_by_sid(req.q.get("series_id"))
    return ok({"follow_count": follow_count(s["id"]), "week_growth": week_growth(s["id"])})


def sf_top(req):
    ranked = sorted(D["series"]["series"], key=lambda s: (-follow_count(s["id"]), -s["rating"], s["id"]))
    return ok([{"rank": i, "id": str(s["id"]), "name": s["name"], "cover": img(req, "sr", s["id"], 120, 180),
                "follow_count": follow_count(s["id"]), "week_growth": week_growth(s["id"]),
                "trending": week_growth(s["id"]) > 0} for i, s in enumerate(ranked[:max(1, qint(req, "limit", 10))], 1)])


def sf_update_tracking(req):
    u, _ = need_user(req)
    b = req.json
    sid, eps, seasons = need(b, "series_id", "episode_count", "season_count")
    f = S["follows"].get((u["id"], series_by_sid(sid)["id"]))
    if not f:
        raise Err(404, "Você não segue esta série")
    f["episodes"], f["seasons"] = as_int(eps, "episode_count"), as_int(seasons, "season_count")
    return ok({"last_known_episode_count": f["episodes"], "last_known_season_count": f["seasons"]}, "Acompanhamento atualizado")


def sf_toggle_notifications(req):
    u, _ = need_user(req)
    b = req.json
    f = S["follows"].get((u["id"], series_by_sid(need(b, "series_id")[0])["id"]))
    if not f:
        raise Err(404, "Você não segue esta série")
    f["notifications_enabled"] = (not f["notifications_enabled"]) if b.get("enabled") is None else bool(b["enabled"])
    return ok({"notifications_enabled": f["notifications_enabled"]})


def sf_check_new(req):
    u, _ = need_user(req)
    s = series_by_sid(req.q.get("series_id"))
    f = S["follows"].get((u["id"], s["id"])) or {}
    # What the app counts now, against what was known when it was followed (or last tracked).
    total_e = as_int(req.q.get("current_episode_count", len(episodes_of(s))), "current_episode_count")
    total_s = as_int(req.q.get("current_season_count", len(s["seasons"])), "current_season_count")
    cur_e, cur_s = f.get("episodes", total_e), f.get("seasons", total_s)
    return ok({"new_episodes": max(0, total_e - cur_e), "new_seasons": max(0, total_s - cur_s),
               "total_episodes": total_e, "total_seasons": total_s})


# ---------------------------------------------------------------- TV pairing
def tv_out(t):
    return {"id": t["id"], "active": now() - t["last_seen"] < 600, "device_id": t["device_id"],
            "device_name": t["device_name"], "device_model": t["device_model"], "android_version": t["android_version"],
            "app_version": t["app_version"], "paired_at": ts(t["paired_at"]), "last_seen": ts(t["last_seen"])}


def tv_generate(req):
    u, _ = need_user(req)
    if plan_of(u)["max_tvs"] <= 0:
        raise Err(403, "Seu plano não inclui TV")
    S["tv_codes"] = {c: r for c, r in S["tv_codes"].items() if r["user_id"] != u["id"] and r["expires"] > now()}
    code = new_code(S["tv_codes"])
    S["tv_codes"][code] = {"user_id": u["id"], "expires": now() + 300}
    print(f"tv pairing code for {u['username']}: {code}", flush=True)
    return ok({"code": code, "expires_in": 300})


def tv_pair(req):
    b = req.json
    code, dev = (str(x).strip() for x in need(b, "code", "device_id"))
    rec = S["tv_codes"].get(code)
    if not rec or rec["expires"] < now() or rec["user_id"] not in S["users"]:
        raise Err(400, "Código inválido ou expirado")
    u = S["users"][rec["user_id"]]
    if sum(1 for t in S["tv_devices"].values() if t["user_id"] == u["id"] and t["device_id"] != dev) >= plan_of(u)["max_tvs"]:
        raise Err(403, "Limite de TVs atingido para este plano")
    for t in [t for t in S["tv_devices"].values() if t["device_id"] == dev]:      # re-pairing this TV
        S["tokens"].pop(t["token"], None)
        del S["tv_devices"][t["id"]]
    del S["tv_codes"][code]
    tv = {"id": nid("tv"), "user_id": u["id"], "device_id": dev, "paired_at": now(), "last_seen": now(),
          "token": secrets.token_urlsafe(32), **{k: str(b.get(k) or "") for k in
                                                  ("device_name", "device_model", "android_version", "app_version")}}
    S["tv_devices"][tv["id"]] = tv
    expires = now() + 365 * 86400
    S["tokens"][tv["token"]] = {"user_id": u["id"], "kind": "tv", "ref": tv["id"], "expires": expires}
    demo = u["is_demo"]
    iptv = ({"server_url": req.base, "username": D["demo"]["username"], "password": D["demo"]["password"]}
            if demo and D["demo"].get("send_iptv_on_tv_pairing") else None)
    return ok({"token": tv["token"], "expires_at": ts(expires), "is_demo": demo, "iptv": iptv,
               "user": {"username": u["username"], "email": u["email"],
                        "plan_name": plan_of(u)["name"], "avatar_url": u.get("avatar_url")}}, "TV pareada")


def tv_verify(req):
    u, t = need_user(req)
    rec = S["tokens"][t]
    tv = S["tv_devices"].get(rec["ref"]) if rec["kind"] == "tv" else None
    dev = req.headers.get("X-Device-Id") or ""
    authorized = bool(tv) and tv["device_id"] == dev
    if authorized:
        tv["last_seen"] = now()
    return ok({"authorized": authorized, "username": u["username"], "avatar_url": u.get("avatar_url"),
               "subscription_expired": bool(u.get("sub_expires")) and not is_vip(u), "subscription_required": False},
              None if authorized else "Esta TV não está pareada com este dispositivo")


def tv_devices(req):
    u, _ = need_user(req)
    tvs = [tv_out(t) for t in S["tv_devices"].values() if t["user_id"] == u["id"]]
    return ok({"devices": tvs, "max_tvs": plan_of(u)["max_tvs"], "count": len(tvs)})


def tv_unpair(req):
    u, _ = need_user(req)
    b = req.json
    if b.get("tv_id") is None and not b.get("device_id"):
        raise Err(400, "Informe tv_id ou device_id")
    hit = [t for t in S["tv_devices"].values() if t["user_id"] == u["id"] and
           ((b.get("tv_id") is not None and t["id"] == as_int(b["tv_id"], "tv_id")) or
            (b.get("device_id") and t["device_id"] == str(b["device_id"])))]
    if not hit:
        raise Err(404, "TV não encontrada")
    for t in hit:
        S["tokens"].pop(t["token"], None)
        del S["tv_devices"][t["id"]]
    return ok({"removed": len(hit)}, "TV desconectada")


# ---------------------------------------------------------------- ads, stream tokens, streams
KIND_OF = {"live": "live", "channel": "live", "vod": "vod", "movie": "vod", "series": "series", "episode": "series"}


def content_name(kind, cid):
    try:
        if kind == "live":
            return find(D["live"]["channels"], cid, "Canal")["name"]
        if kind == "vod":
            return find(D["vod"]["movies"], cid, "Filme")["name"]
        s, e = find_episode(cid)
        return f"{s['name']} T{e[0]}E{e[1]}"
    except Err:
        return None


def device_header(req):
    dev = (req.headers.get("X-Device-Id") or "").strip()
    if not dev:
        raise Err(400, "Cabeçalho X-Device-Id ausente")
    return dev


def ad_request_token(req):
    dev = device_header(req)
    u, _ = opt_user(req)
    ctype = req.q.get("content_type") or ""
    if ctype not in KIND_OF:
        raise Err(400, "content_type inválido")
    cid = qint(req, "content_id")
    if not D["config"].get("admob", {}).get("enabled"):
        raise Err(403, "Anúncios desativados")
    tok = secrets.token_urlsafe(24)
    a = D["ads"]
    S["ad_tokens"][tok] = {"device_id": dev, "user_id": u and u["id"], "content_type": ctype, "content_id": cid,
                           "ad_unit_id": req.q.get("ad_unit_id"), "issued": now(), "started": None, "used": False,
                           "expires": now() + a["ad_token_ttl_seconds"], "min_watch": a["min_watch_seconds"]}
    return ok({"token": tok, "min_watch_seconds": a["min_watch_seconds"], "expires_at": ts(now() + a["ad_token_ttl_seconds"])})


def live_ad(req, tok):
    a = S["ad_tokens"].get(str(tok or ""))
    if not a or a["expires"] < now():
        raise Err(400, "Token de anúncio inválido ou expirado")
    if a["device_id"] != device_header(req):
        raise Err(403, "Token de anúncio pertence a outro dispositivo")
    if a["used"]:
        raise Err(400, "Token de anúncio já utilizado")
    return a


def ad_watch_start(req):
    a = live_ad(req, need(req.json, "token")[0])
    a["started"] = a["started"] or now()
    return ok({"started_at": ts(a["started"])}, "Início registrado")


def ad_validate(req):
    b = req.json
    a = live_ad(req, need(b, "token")[0])
    if b.get("device_id") and str(b["device_id"]) != a["device_id"]:
        raise Err(403, "Dispositivo não confere")
    watched = now() - (a["started"] or a["issued"])
    if not b.get("ad_completed") and watched < a["min_watch"]:
        raise Err(400, f"Anúncio assistido por {watched}s; mínimo {a['min_watch']}s")
    a["used"] = True
    st, exp = secrets.token_urlsafe(24), now() + D["ads"]["stream_token_ttl_seconds"]
    S["stream_tokens"][st] = {"device_id": a["device_id"], "user_id": a["user_id"], "content_type": a["content_type"],
                              "content_id": a["content_id"], "expires": exp}
    return ok({"stream_token": st, "stream_token_expires": ts(exp), "content_type": a["content_type"],
               "content_id": a["content_id"]}, "Anúncio validado")


def ad_verify_stream(req):
    dev = device_header(req)
    st = S["stream_tokens"].get(req.q.get("stream_token") or "")
    valid = bool(st) and st["expires"] > now() and st["device_id"] == dev
    return ok({"valid": valid, "content_type": st and st["content_type"], "content_id": st and st["content_id"],
               "expires_at": st and ts(st["expires"])}, None if valid else "Token de stream inválido ou expirado")


def purge_sessions():
    ttl = D["streams"]["heartbeat_ttl_seconds"]
    S["sessions"] = {k: s for k, s in S["sessions"].items() if s["last_heartbeat"] > now() - ttl}


def stream_url(kind):
    def handler(req):
        cid = qint(req, "id")
        name = content_name(kind, cid)
        if name is None:
            raise Err(404, "Conteúdo não encontrado")
        u, t = opt_user(req)
        adt = req.q.get("ad_stream_token")
        st = S["stream_tokens"].get(adt) if adt else None
        if not is_vip(u):
            if adt:
                if not st or st["expires"] < now() or KIND_OF[st["content_type"]] != kind or st["content_id"] != cid:
                    raise Err(403, "Token de anúncio inválido ou expirado para este conteúdo")
            elif D["config"].get("admob", {}).get("enabled"):
                raise Err(403, "Assista ao anúncio ou assine o VIP para liberar este conteúdo")
        purge_sessions()
        key = t or (st and "dev:" + st["device_id"]) or None
        if u:
            limit = plan_of(u)["max_streams"]
            if sum(1 for s in S["sessions"].values() if s["user_id"] == u["id"] and s["key"] != key) >= limit:
                raise Err(403, f"Limite de {limit} tela(s) simultânea(s) atingido. Encerre outra reprodução.")
        if key:
            S["sessions"] = {k: s for k, s in S["sessions"].items() if s["key"] != key}
        rec = S["tokens"].get(t) or {}
        dev = (S["devices"].get(rec.get("ref")) if rec.get("kind") == "device" else
               S["tv_devices"].get(rec.get("ref")) if rec.get("kind") == "tv" else None) or {}
        sid = secrets.token_urlsafe(18)
        S["sessions"][sid] = {"user_id": u and u["id"], "key": key, "content_type": kind, "content_id": cid,
                              "content_name": name, "started_at": now(), "last_heartbeat": now(),
                              "device_id": dev.get("device_id") or (st or {}).get("device_id") or "desconhecido",
                              "device_name": dev.get("device_name") or dev.get("device_model")}
        return ok({"url": media(req, f"{kind}-{cid}", sid), "is_vip": is_vip(u), "features": features(u),
                   "stream_token": sid, "heartbeat_ttl_seconds": D["streams"]["heartbeat_ttl_seconds"],
                   "content_type": kind, "content_id": cid, "name": name})
    return handler


def streams_active(req):
    u, t = need_user(req)
    purge_sessions()
    mine = [s for s in S["sessions"].values() if s["user_id"] == u["id"]]
    limit = plan_of(u)["max_streams"]
    return 200, {"success": True, "error": None, "data": {
        "streams": [{"stream_token": k, "device_id": s["device_id"], "device_name": s["device_name"],
                     "content_type": s["content_type"], "content_id": s["content_id"], "content_name": s["content_name"],
                     "started_at": ts(s["started_at"]), "last_heartbeat": ts(s["last_heartbeat"])}
                    for k, s in S["sessions"].items() if s["user_id"] == u["id"]],
        "active_count": len(mine), "max_streams": limit,
        "can_start_new": len([s for s in mine if s["key"] != t]) < limit}}


def streams_session(req):
    purge_sessions()
    sid = req.q.get("stream_token") or req.json.get("stream_token") or ""
    if sid not in S["sessions"]:
        raise Err(404, "Sessão de reprodução não encontrada ou expirada")
    return sid


def streams_heartbeat(req):
    sid = streams_session(req)
    S["sessions"][sid]["last_heartbeat"] = now()
    return ok({"valid": True, "expires_in": D["streams"]["heartbeat_ttl_seconds"]})


def streams_stop(req):
    sid = streams_session(req)      # purges first, which rebinds S["sessions"]
    del S["sessions"][sid]
    return ok(None, "Reprodução encerrada")


# ---------------------------------------------------------------- demo content
def demo_auth(req):
    if not (req.headers.get("X-Demo-Server") or "").strip():
        raise Err(400, "Cabeçalho X-Demo-Server ausente")
    u = find_user(req.headers.get("X-Demo-Username") or "")
    if not u or not u["is_demo"] or not check_pw(req.headers.get("X-Demo-Password") or "", u["pw"]):
        raise Err(403, "Credenciais demo inválidas")


def demo_type(req):
    t = req.q.get("type")
    if t not in ("live", "vod", "series"):
        raise Err(400, "type deve ser live, vod ou series")
    return t


def demo_list(req):
    demo_auth(req)
    return {"live": live_channels, "vod": vod_movies, "series": series_list}[demo_type(req)](req)


def demo_categories(req):
    demo_auth(req)
    return ok(D[demo_type(req)]["categories"])


def demo_info(req):
    demo_auth(req)
    t = demo_type(req)
    if t == "live":
        raise Err(400, "info não existe para live")
    return (vod_info if t == "vod" else series_get_info)(req)


def demo_stream(req):
    demo_auth(req)
    kind, cid = demo_type(req), qint(req, "id")
    if content_name(kind, cid) is None:
        raise Err(404, "Conteúdo não encontrado")
    return ok({"url": media(req, f"{kind}-{cid}"), "is_vip": False, "features": None})


# ---------------------------------------------------------------- support tickets
STATUS = {"open": ("Aberto", "#2196F3"), "answered": ("Respondido", "#4CAF50"), "closed": ("Fechado", "#9E9E9E")}


def ticket_of(u, tid):
    t = S["tickets"].get(as_int(tid, "ticket_id"))
    if not t or t["user_id"] != u["id"]:
        raise Err(404, "Chamado não encontrado")
    return t


def ticket_msgs(t):
    return [m for m in S["messages"].values() if m["ticket_id"] == t["id"]]


def unread(t):
    return sum(1 for m in ticket_msgs(t) if m["sender_type"] == "support" and not m["is_read"])


def ticket_out(t, detail=False):
    label, color = STATUS[t["status"]]
    out = {"id": t["id"], "protocol": t["protocol"], "category": t["category"],
           "category_label": next(c["name"] for c in D["support"]["categories"] if c["id"] == t["category"]),
           "subject": t["subject"], "status": t["status"], "status_label": label, "status_color": color,
           "created_at": ts(t["created_at"]), "updated_at": ts(t["updated_at"])}
    if not detail:
        return dict(out, unread_count=unread(t))
    has_support = any(m["sender_type"] == "support" for m in ticket_msgs(t))
    return dict(out, priority="normal", can_reply=t["status"] != "closed",
                can_rate=has_support and t["rating"] is None, user_rating=t["rating"], closed_at=ts(t["closed_at"]))


def add_msg(t, sender, name, text, attachment=None):
    mid = nid("msg")
    S["messages"][mid] = {"id": mid, "ticket_id": t["id"], "sender_type": sender, "sender_name": name,
                          "message": text, "attachment_url": attachment, "is_read": False, "created_at": ts(now())}
    t["updated_at"] = now()
    return mid


def attachment(req, parts, prefix):
    f = next((p for k, p in parts.items() if p["filename"] is not None and p["data"]), None)
    return store_file(req, prefix, f["data"], f["ctype"], f["filename"]) if f else None


def sup_create(req):
    u, _ = need_user(req)
    parts = req.multipart()
    val = lambda k: parts[k]["data"].decode("utf-8", "replace").strip() if k in parts else ""
    category, subject, message = val("category"), val("subject"), val("message")
    if category not in [c["id"] for c in D["support"]["categories"]]:
        raise Err(400, "Categoria inválida")
    if not subject or not message:
        raise Err(400, "Assunto e mensagem são obrigatórios")
    tid = nid("ticket")
    t = S["tickets"][tid] = {"id": tid, "user_id": u["id"], "protocol": time.strftime("%Y%m%d") + f"{tid:05d}",
                             "category": category, "subject": subject[:200], "status": "open", "rating": None,
                             "created_at": now(), "updated_at": now(), "closed_at": None}
    add_msg(t, "user", u["username"], message, attachment(req, parts, f"ticket-{tid}"))
    if D["support"].get("auto_reply"):
        add_msg(t, "support", "Suporte (teste)", D["support"]["auto_reply"])
    return ok({"protocol": t["protocol"], "ticket_id": tid}, "Chamado criado")


def sup_list(req):
    u, _ = need_user(req)
    mine = sorted((t for t in S["tickets"].values() if t["user_id"] == u["id"]), key=lambda t: -t["updated_at"])
    limit, offset = max(1, min(qint(req, "limit", 20), 100)), max(0, qint(req, "offset", 0))
    return ok({"tickets": [ticket_out(t) for t in mine[offset:offset + limit]],
               "unread_total": sum(unread(t) for t in mine), "total": len(mine),
               "has_more": offset + limit < len(mine)})


def sup_view(req):
    u, _ = need_user(req)
    t = ticket_of(u, qint(req, "id"))
    msgs = sorted(ticket_msgs(t), key=lambda m: m["id"])
    out = [dict(m) for m in msgs]
    for m in msgs:
        if m["sender_type"] == "support":
            m["is_read"] = True
    return ok({"ticket": ticket_out(t, True), "messages": [{k: v for k, v in m.items() if k != "ticket_id"} for m in out]})


def sup_reply(req):
    u, _ = need_user(req)
    parts = req.multipart()
    if "ticket_id" not in parts:
        raise Err(400, "Campo obrigatório: ticket_id")
    t = ticket_of(u, parts["ticket_id"]["data"].decode().strip())
    text = parts["message"]["data"].decode("utf-8", "replace").strip() if "message" in parts else ""
    if not text:
        raise Err(400, "Campo obrigatório: message")
    if t["status"] == "closed":
        raise Err(400, "Chamado encerrado não aceita respostas")
    t["status"] = "open"
    return ok({"message_id": add_msg(t, "user", u["username"], text, attachment(req, parts, f"ticket-{t['id']}"))},
              "Resposta enviada")


def sup_unread(req):
    u, _ = need_user(req)
    return ok({"unread_count": sum(unread(t) for t in S["tickets"].values() if t["user_id"] == u["id"])})


def sup_categories(req):
    return ok({"categories": D["support"]["categories"], "warning_message": D["support"].get("warning_message")})


def sup_rate(req):
    u, _ = need_user(req)
    tid, score = need(req.json, "ticket_id", "score")
    t, score = ticket_of(u, tid), as_int(score, "score")
    if not 1 <= score <= 5:
        raise Err(400, "A nota deve ser de 1 a 5")
    if not ticket_out(t, True)["can_rate"]:
        raise Err(400, "Este chamado não pode ser avaliado")
    t.update(rating=score, status="closed", closed_at=now(), updated_at=now())
    return ok({"user_rating": score}, "Avaliação registrada")


# ---------------------------------------------------------------- content reports
def rep_create(req):
    u, _ = need_user(req)
    b = req.json
    ctype, cid, cname, rtype = need(b, "content_type", "content_id", "content_name", "report_type")
    cid = as_int(cid, "content_id")
    types = {r["id"]: r["label"] for r in D["report_types"]}
    if rtype not in types:
        raise Err(400, "Tipo de problema inválido")
    if any(r["user_id"] == u["id"] and r["content_type"] == ctype and r["content_id"] == cid and r["status"] == "pending"
           for r in S["reports"].values()):
        raise Err(409, "Você já reportou este conteúdo")
    rid = nid("report")
    S["reports"][rid] = {"id": rid, "user_id": u["id"], "content_type": ctype, "content_id": cid, "content_name": cname,
                         "report_type": rtype, "report_type_label": types[rtype], "description": b.get("description"),
                         "series_name": b.get("series_name"), "season_number": b.get("season_number"),
                         "episode_number": b.get("episode_number"), "status": "pending", "status_label": "Pendente",
                         "created_at": ts(now())}
    return ok({"report_id": rid}, "Problema reportado")


def rep_check(req):
    u, _ = need_user(req)
    ctype, cid = req.q.get("content_type") or "", qint(req, "content_id")
    return ok({"reported": any(r["user_id"] == u["id"] and r["content_type"] == ctype and r["content_id"] == cid
                               and r["status"] == "pending" for r in S["reports"].values())})


def rep_mine(req):
    u, _ = need_user(req)
    mine = sorted((dict(r) for r in S["reports"].values() if r["user_id"] == u["id"]), key=lambda r: -r["id"])
    rows, pg = page_of(mine, qint(req, "page", 1), qint(req, "limit", 20))
    return ok({"reports": [{k: v for k, v in r.items() if k != "user_id"} for r in rows], "pagination": pg})


def rep_types(req):
    return ok(D["report_types"])


# ---------------------------------------------------------------- plans, payment, subscription
def plan_out(p):
    return {"id": p["id"], "name": p["name"], "price": p["price"], "price_formatted": f"R$ {p['price']:.2f}".replace(".", ","),
            "duration_days": p["duration_days"], "duration_text": p["duration_text"], "description": p["description"],
            "max_devices": p["max_devices"], "max_streams": p["max_streams"], "max_tvs": p["max_tvs"],
            "is_active": True, "is_featured": p["is_featured"]}


def find_plan(pid):
    return find(D["plans"]["list"], as_int(pid, "plan_id"), "Plano")


def plans(req):
    return 200, {"success": True, "data": {"plans": [plan_out(p) for p in D["plans"]["list"]]}, "error": None}


def mp_plans(req):
    u, _ = opt_user(req)
    return ok({"plans": [plan_out(p) for p in D["plans"]["list"]], "gateway_enabled": True,
               "current_plan_id": plan_of(u)["id"] if u else None})


def emv(tag, value):
    return f"{tag}{len(value):02d}{value}"


def crc16(s):
    crc = 0xFFFF
    for byte in s.encode():
        crc ^= byte << 8
        for _ in range(8):
            crc = ((crc << 1) ^ 0x1021) if crc & 0x8000 else crc << 1
            crc &= 0xFFFF
    return f"{crc:04X}"


def mp_create_charge(req):
    b = req.json
    u, _ = need_user(req, str(b.get("token") or "").strip() or raw_token(req))
    p = find_plan(need(b, "plan_id")[0])
    tid = nid("charge")
    ref = f"TM{tid:06d}{secrets.token_hex(3).upper()}"
    code = (emv("00", "01") + emv("26", emv("00", "br.gov.bcb.pix") + emv("01", str(uuid.uuid4())))
            + emv("52", "0000") + emv("53", "986") + emv("54", f"{p['price']:.2f}") + emv("58", "BR")
            + emv("59", "TELAMAX TESTE") + emv("60", "SAO PAULO") + emv("62", emv("05", ref)) + "6304")
    code += crc16(code)
    S["charges"][tid] = {"id": tid, "user_id": u["id"], "plan_id": p["id"], "amount": p["price"], "reference": ref,
                         "pix_code": code, "status": "pending", "created_at": now(), "paid_at": None,
                         "expires": now() + 1800}
    return ok({"transaction_id": tid, "reference": ref, "pix_code": code, "amount": p["price"],
               "plan_id": p["id"], "plan_name": p["name"], "status": "pending", "expires_at": ts(now() + 1800)},
              "Cobrança PIX criada")


def mp_check_status(req):
    tid, ref = req.q.get("transaction_id"), req.q.get("reference")
    if not tid and not ref:
        raise Err(400, "Informe transaction_id ou reference")
    c = (S["charges"].get(as_int(tid, "transaction_id")) if tid else
         next((c for c in S["charges"].values() if c["reference"] == ref), None))
    if not c:
        raise Err(404, "Transação não encontrada")
    return ok({"is_paid": c["status"] == "paid", "status": c["status"], "transaction_id": c["id"],
               "reference": c["reference"], "plan_id": c["plan_id"], "amount": c["amount"], "paid_at": ts(c["paid_at"])})


def mp_my_subscriptions(req):
    u, _ = need_user(req)
    subs = [dict(s, status="active" if s["expires"] > now() else "expired", started_at=ts(s["started"]),
                 expires_at=ts(s["expires"])) for s in S["subs"] if s["user_id"] == u["id"]]
    return ok({"subscriptions": [{k: v for k, v in s.items() if k not in ("started", "expires", "user_id")}
                                 for s in subs]})


def sub_check(req):
    u, _ = need_user(req)
    vip, p = is_vip(u), plan_of(u)
    days = max(0, math.ceil((u["sub_expires"] - now()) / 86400)) if vip else None
    return 200, {"success": True, "user_id": u["id"], "is_vip": vip,
                 "reason": "active" if vip else ("expired" if u.get("sub_expires") else "no_subscription"),
                 "message": "Assinatura VIP ativa" if vip else "Nenhuma assinatura VIP ativa",
                 "plan_id": p["id"], "plan_name": p["name"], "expires_at": ts(u.get("sub_expires")) if vip else None,
                 "days_remaining": days, "features": features(u), "timestamp": ts(now()), "error": None}


def test_set_paid(req):
    u = S["users"].get(qint(req, "user_id"))
    if not u:
        raise Err(404, "Usuário não encontrado")
    pending = [c for c in S["charges"].values() if c["user_id"] == u["id"] and c["status"] == "pending"]
    p = find_plan(req.q.get("plan_id") or (pending[-1]["plan_id"] if pending else D["plans"]["list"][0]["id"]))
    for c in pending:
        c.update(status="paid", paid_at=now())
    start = max(now(), u.get("sub_expires") or 0)
    u.update(plan_id=p["id"], sub_expires=start + p["duration_days"] * 86400)
    S["subs"].append({"id": nid("sub"), "user_id": u["id"], "plan_id": p["id"], "plan_name": p["name"],
                      "amount": p["price"], "started": now(), "expires": u["sub_expires"]})
    return ok({"user_id": u["id"], "plan_id": p["id"], "subscription_end_date": ts(u["sub_expires"]),
               "charges_paid": [c["id"] for c in pending]}, "Assinatura ativada (teste)")


def test_state(req):
    name = req.q.get("name")
    if name not in S:
        raise Err(404, "Estado desconhecido")
    return ok(json.loads(json.dumps(S[name], default=list)))


def test_set_config(req):
    for block, values in req.json.items():
        if not isinstance(values, dict):
            raise Err(400, "Cada bloco deve ser um objeto")
        D["config"].setdefault(block, {}).update(values)
    return ok(D["config"])


# ---------------------------------------------------------------- config, splash
def config(req):
    return ok(D["config"])


def splash(req):
    return ok({"animations": [dict(a, url=f"{req.base}files/splash/{a['id']}.json") for a in D["splash"]["animations"]]})


# ---------------------------------------------------------------- routing
G, P, GP = ("GET",), ("POST",), ("GET", "POST")
ROUTES = {
    ("auth.php", "login"): (P, a_login), ("auth.php", "register"): (P, a_register),
    ("auth.php", "profile"): (G, a_profile), ("auth.php", "update-profile"): (P, a_update_profile),
    ("auth.php", "change-password"): (P, a_change_password), ("auth.php", "forgot-password"): (P, a_forgot_password),
    ("auth.php", "reset-password"): (P, a_reset_password), ("auth.php", "logout"): (P, a_logout),
    ("auth.php", "delete-account"): (P, a_delete_account), ("auth.php", "upload-avatar"): (P, a_upload_avatar),
    ("auth.php", "devices"): (G, a_devices), ("auth.php", "remove-device"): (P, a_remove_device),
    ("fcm.php", "register"): (P, fcm_register),
    ("notification_click.php", None): (P, notification_click),
    ("password_reset.php", "request"): (P, pr_request), ("password_reset.php", "verify"): (P, pr_verify),
    ("password_reset.php", "reset"): (P, pr_reset),
    ("live.php", "categories"): (G, live_categories), ("live.php", "channels"): (G, live_channels),
    ("live.php", "stream"): (G, stream_url("live")), ("live.php", "check"): (G, live_check),
    ("vod.php", "movies"): (G, vod_movies), ("vod.php", "categories"): (G, vod_categories),
    ("vod.php", "info"): (G, vod_info), ("vod.php", "stream"): (G, stream_url("vod")),
    ("vod.php", "search"): (G, vod_search), ("vod.php", "check"): (G, vod_check),
    ("series.php", "list"): (G, series_list), ("series.php", "categories"): (G, series_categories),
    ("series.php", "info"): (G, series_get_info), ("series.php", "stream"): (G, stream_url("series")),
    ("series.php", "search"): (G, series_search), ("series.php", "check"): (G, series_check),
    ("series_follow.php", "check_new_episodes"): (G, sf_check_new), ("series_follow.php", "follow"): (P, sf_follow),
    ("series_follow.php", "unfollow"): (P, sf_unfollow), ("series_follow.php", "following"): (G, sf_following),
    ("series_follow.php", "status"): (G, sf_status), ("series_follow.php", "count"): (G, sf_count),
    ("series_follow.php", "top"): (G, sf_top), ("series_follow.php", "update_tracking"): (P, sf_update_tracking),
    ("series_follow.php", "toggle_notifications"): (P, sf_toggle_notifications),
    ("featured.php", None): (G, featured), ("featured_channels.php", None): (G, featured_channels),
    ("trailers.php", "list"): (G, trailers_list), ("trailers.php", "search"): (G, trailers_search),
    ("trailers.php", "like"): (P, trailers_like), ("trailers.php", "watched"): (P, trailers_watched),
    ("trailers.php", "view"): (P, trailers_view),
    ("tv.php", "generate-code"): (P, tv_generate), ("tv.php", "pair"): (P, tv_pair),
    ("tv.php", "verify"): (G, tv_verify), ("tv.php", "devices"): (G, tv_devices), ("tv.php", "unpair"): (P, tv_unpair),
    ("epg.php", None): (G, epg),
    ("top10.php", "movies"): (G, top10("movie")), ("top10.php", "series"): (G, top10("series")),
    ("top10.php", "register"): (P, top10_register),
    ("config.php", None): (G, config), ("plans.php", None): (G, plans), ("splash.php", None): (G, splash),
    ("demo_content.php", "list"): (G, demo_list), ("demo_content.php", "categories"): (G, demo_categories),
    ("demo_content.php", "info"): (G, demo_info), ("demo_content.php", "stream"): (G, demo_stream),
    ("support.php", "create"): (P, sup_create), ("support.php", "list"): (G, sup_list),
    ("support.php", "view"): (G, sup_view), ("support.php", "reply"): (P, sup_reply),
    ("support.php", "unread_count"): (G, sup_unread), ("support.php", "categories"): (G, sup_categories),
    ("support.php", "rate"): (P, sup_rate),
    ("report.php", "create"): (P, rep_create), ("report.php", "check"): (G, rep_check),
    ("report.php", "my_reports"): (G, rep_mine), ("report.php", "report_types"): (G, rep_types),
    ("ad_validation.php", "request_token"): (G, ad_request_token), ("ad_validation.php", "watch_start"): (P, ad_watch_start),
    ("ad_validation.php", "validate"): (P, ad_validate), ("ad_validation.php", "verify_stream"): (G, ad_verify_stream),
    ("streams.php", "active"): (G, streams_active), ("streams.php", "heartbeat"): (GP, streams_heartbeat),
    ("streams.php", "stop"): (GP, streams_stop),
    ("mp_payment.php", "plans"): (G, mp_plans), ("mp_payment.php", "create_charge"): (P, mp_create_charge),
    ("mp_payment.php", "check_status"): (G, mp_check_status), ("mp_payment.php", "my_subscriptions"): (G, mp_my_subscriptions),
    ("subscription.php", "check"): (G, sub_check),
    ("test_admin.php", "set_paid"): (P, test_set_paid),   # TEST ONLY, see header
    ("test_admin.php", "state"): (G, test_state),         # TEST ONLY, see header
    ("test_admin.php", "set_config"): (P, test_set_config),  # TEST ONLY, see header
}


class Req:
    def __init__(self, h, query, body, port):
        self.method, self.headers, self.body = h.command, h.headers, body
        self.q = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        host = h.headers.get("Host") or ""
        if not re.fullmatch(r"[A-Za-z0-9.\-]+(:\d{1,5})?|\[[0-9A-Fa-f:.]+\](:\d{1,5})?", host):
            host = f"localhost:{port}"
        self.base = f"http://{host}/api/v1/"
        self._json = None

    @property
    def json(self):
        if self._json is None:
            try:
                v = json.loads(self.body.decode("utf-8")) if self.body.strip() else {}
            except (ValueError, UnicodeDecodeError):
                raise Err(400, "Corpo JSON inválido")
            if not isinstance(v, dict):
                raise Err(400, "O corpo deve ser um objeto JSON")
            self._json = v
        return self._json

    def multipart(self):
        m = re.search(r'boundary="?([^";]+)"?', self.headers.get("Content-Type") or "")
        if not m or "multipart/form-data" not in (self.headers.get("Content-Type") or ""):
            raise Err(400, "Esperado multipart/form-data")
        parts = {}
        for chunk in self.body.split(b"--" + m[1].encode())[1:]:
            if chunk.startswith(b"--"):
                break
            head, _, data = chunk.partition(b"\r\n\r\n")
            head = head.decode("utf-8", "replace")
            name = re.search(r'(?<!file)name="([^"]*)"', head)
            if not name:
                continue
            fn = re.search(r'filename="([^"]*)"', head)
            ct = re.search(r"(?im)^content-type:\s*([^\s;]+)", head)
            parts[name[1]] = {"data": data[:-2] if data.endswith(b"\r\n") else data, "filename": fn and fn[1],
                              "ctype": ct and ct[1].lower()}
        return parts


class Handler(BaseHTTPRequestHandler):
    server_version = "TelaMaxStandIn/1.0"

    def send(self, status, ctype, data, extra=()):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def send_json(self, status, obj):
        self.send(status, "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode())

    def handle_any(self):
        url = urlsplit(self.path)
        try:
            n = int(self.headers.get("Content-Length") or 0)
            if n > 20 * 1024 * 1024:
                raise Err(413, "Corpo grande demais")
            req = Req(self, url.query, self.rfile.read(n) if n > 0 else b"", self.server.server_address[1])
            if not url.path.startswith("/api/v1/"):
                raise Err(404, "Caminho desconhecido")
            name = url.path[len("/api/v1/"):]
            if name.startswith("files/"):
                if self.command not in ("GET", "HEAD"):
                    raise Err(405, "Método não permitido")
                return self.send_file(*serve_file(req, name[len("files/"):]))
            route = ROUTES.get((name, req.q.get("action")))
            if not route:
                raise Err(404, f"Endpoint desconhecido: {name}" + (f"?action={req.q['action']}" if "action" in req.q else ""))
            if self.command not in route[0]:
                raise Err(405, f"Use {' ou '.join(route[0])}")
            with LOCK:
                status, obj = route[1](req)
            self.send_json(status, obj)
        except Err as e:
            self.send_json(e.status, {"success": False, "data": None, "error": e.msg, "message": None})
        except Exception as e:    # keep serving; report the fault as JSON
            import traceback
            traceback.print_exc(file=sys.stderr)
            self.send_json(500, {"success": False, "data": None, "error": f"Erro interno: {e}", "message": None})

    def send_file(self, status, ctype, data):
        rng = re.fullmatch(r"bytes=(\d*)-(\d*)", self.headers.get("Range") or "")
        if rng and (rng[1] or rng[2]):
            size = len(data)
            a, b = (int(rng[1]), int(rng[2] or size - 1)) if rng[1] else (max(0, size - int(rng[2])), size - 1)
            if a >= size or a > b:
                return self.send(416, ctype, b"", [("Content-Range", f"bytes */{size}")])
            b = min(b, size - 1)
            return self.send(206, ctype, data[a:b + 1], [("Content-Range", f"bytes {a}-{b}/{size}"), ("Accept-Ranges", "bytes")])
        self.send(status, ctype, data, [("Accept-Ranges", "bytes"), ("Cache-Control", "no-store")])

    do_GET = do_POST = do_HEAD = do_PUT = do_DELETE = handle_any


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's PHP backend.")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        D.update(json.load(f))
    S.update(seq={}, users={}, tokens={}, devices={}, tv_devices={}, tv_codes={}, reset_codes={}, reset_tokens={},
             fcm={}, clicks=[], follows={}, likes=set(), watched=set(), trailer_views={}, views={}, view_log=[],
             tickets={}, messages={}, reports={}, ad_tokens={}, stream_tokens={}, sessions={}, charges={}, subs=[],
             files={})
    if D.get("demo"):
        new_user(D["demo"]["username"], D["demo"]["email"], D["demo"]["password"], demo=True)
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    srv.daemon_threads = True
    print(f"listening on http://localhost:{srv.server_address[1]}/api/v1/", flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
